/*
 * Holds a result code and a list of entries, each with a box id, a relation id, a nick name, a
 * player name and an avatar URL. The @Expose fields are what Gson maps when it is set to honour
 * that annotation. The outer class and its nested entry class both implement Parcelable, so an
 * instance can travel in an Android Parcel. Each constructor reads values in exactly the order its
 * writeToParcel writes them.
 */
package com.duowan.mcbox.serverapi.netgen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppliedListInfo implements Parcelable{

    @Expose
    private int code;
    
    /**
     * Starts as an empty list so the Parcel constructor has a list to fill; setData can replace it
     * with any list, including null, which toString prints as "null".
     */
    @Expose
    private List<Datum> data = new ArrayList<Datum>();

    protected AppliedListInfo(Parcel in) {
        code = in.readInt();
        // readList appends into the existing list, and the class loader is what lets each element
        // be rebuilt as a Datum through its CREATOR.
        in.readList(data, getClass().getClassLoader());
    }

    public int getCode() {
        return code;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AppliedListInfo{" +
                "code=" + code +
                ", data=" + (data != null ? Arrays.toString(data.toArray()) : "null")+
                '}';
    }

    /**
     * Android's Parcelable contract needs a public static CREATOR; createFromParcel goes through
     * the protected constructor, so the read order there is the one that counts.
     */
    public static final Parcelable.Creator<AppliedListInfo> CREATOR = new Parcelable.Creator<AppliedListInfo>() {
        @Override
        public AppliedListInfo createFromParcel(Parcel in) {
            return new AppliedListInfo(in);
        }

        @Override
        public AppliedListInfo[] newArray(int size) {
            return new AppliedListInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Code first, then the list: the same order the Parcel constructor reads them in.
        dest.writeInt(code);
        dest.writeList(data);
    }

    public static class Datum implements Parcelable {

        @Expose
        private int boxId;
        
        @Expose
        private int relationId;
        
        @Expose
        private String nickName;
        
        @Expose
        private String playername;
        
        @Expose
        private String avatarUrl;

        /**
         * Two ints, then three strings; adding a field means adding it at the same position here
         * and in writeToParcel below.
         */
        protected Datum(Parcel in) {
            boxId = in.readInt();
            relationId = in.readInt();
            nickName = in.readString();
            playername = in.readString();
            avatarUrl = in.readString();
        }

        public static final Creator<Datum> CREATOR = new Creator<Datum>() {
            @Override
            public Datum createFromParcel(Parcel in) {
                return new Datum(in);
            }

            @Override
            public Datum[] newArray(int size) {
                return new Datum[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getBoxId() {
            return boxId;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRelationId() {
            return relationId;
        }

        public String getPlayerName() {
            return playername;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setBoxId(int boxId) {
            this.boxId = boxId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }
        
        
        public void setPlayerName(String playername) {
            this.playername = playername;
        }

        @Override
        public String toString() {
            return "Datum{" +
                    "boxId=" + boxId +
                    ", relationId=" + relationId +
                    ", nickName='" + nickName + '\'' +
                    ", playername='" + playername + '\'' +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    '}';
        }

        /**
         * Must mirror the read order in Datum(Parcel); a swap of the two ints would hand boxId's
         * value to relationId without any error.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(boxId);
            dest.writeInt(relationId);
            dest.writeString(nickName);
            dest.writeString(playername);
            dest.writeString(avatarUrl);
        }
    }
}
