/*
 * Checks that reply models read from lenient JSON keep their values when parcelled and read back,
 * and that an Expose-only Gson fills the marked fields.
 */
package com.duowan.mcbox.serverapi.netgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyModelsTest {
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    /**
     * Unquoted keys and single quotes parse because Gson reads strings leniently.
     */
    private final String applied = "{code:1,data:[{boxId:2,relationId:3,nickName:'Nick',playername:'Alex',avatarUrl:'a.png'}]}";

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds so reading starts at the first written byte rather than at the end.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void repliesSurviveAParcel() {
        AppliedListInfo info = gson.fromJson(applied, AppliedListInfo.class);
        // Compared through toString, as a check that every printed field survived.
        assertEquals(info.toString(), roundTrip(info, AppliedListInfo.CREATOR).toString());
        // A plain Gson here, so ClaimerInfo's fields are read even without @Expose.
        ClaimerInfo claimer = roundTrip(new Gson().fromJson("{playername:'Alex',relationId:3,nickName:'Nick'}",
                ClaimerInfo.class), ClaimerInfo.CREATOR);
        assertEquals("Alex 3 Nick", claimer.getPlayerName() + " " + claimer.getRelationId() + " " + claimer.getNickName());
    }

    @Test
    public void gsonReadsTheExposedFields() {
        AppliedListInfo info = gson.fromJson(applied, AppliedListInfo.class);
        assertEquals(1, info.getCode());
        assertEquals("Alex", info.getData().get(0).getPlayerName());
        FriendInvitedPushInfo push = gson.fromJson("{playername:'Bob',game:{id:42,udpIp:'127.0.0.1',udpPort:19132}}",
                FriendInvitedPushInfo.class);
        assertEquals("Bob 42 127.0.0.1 19132", push.getPlayerName() + " " + push.getGame().getId() + " "
                + push.getGame().getUdpIp() + " " + push.getGame().getUdpPort());
        // A missing game object leaves getGame null.
        assertNull(gson.fromJson("{playername:'Bob'}", FriendInvitedPushInfo.class).getGame());
    }
}
