/*
 * Parcelable holder for a player name, a relation id and a nick name, written to and read from a
 * Parcel in that fixed order.
 */
package com.duowan.mcbox.serverapi.netgen;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimerInfo implements Parcelable{
    private String playername;
    
    private int relationId;
    
    /**
     * The empty default only holds for objects not built from a Parcel, since the Parcel
     * constructor overwrites it with whatever was written, null included.
     */
    private String nickName = "";

    protected ClaimerInfo(Parcel in) {
        playername = in.readString();
        relationId = in.readInt();
        nickName = in.readString();
    }

    public static final Creator<ClaimerInfo> CREATOR = new Creator<ClaimerInfo>() {
        @Override
        public ClaimerInfo createFromParcel(Parcel in) {
            return new ClaimerInfo(in);
        }

        @Override
        public ClaimerInfo[] newArray(int size) {
            return new ClaimerInfo[size];
        }
    };

    public String getNickName() {
        return nickName;
    }

    public String getPlayerName() {
        return playername;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlayerName(String playername) {
        this.playername = playername;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: string, int, string; changing one side without the
        // other shifts every later value.
        dest.writeString(playername);
        dest.writeInt(relationId);
        dest.writeString(nickName);
    }
}
