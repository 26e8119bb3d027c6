/*
 * Identifies a hosted game and its UDP address; the @Expose marks let a Gson built with
 * excludeFieldsWithoutExposeAnnotation read these fields, as ReplyModelsTest does.
 */
package com.duowan.mcbox.serverapi.netgen;

import com.google.gson.annotations.Expose;

public class GameInfo {

    @Expose
    private int id;

    @Expose
    private String udpIp;

    @Expose
    private int udpPort;

    public GameInfo(int id, String udpIp, int udpPort) {
        this.id = id;
        this.udpIp = udpIp;
        this.udpPort = udpPort;
    }

    public int getId() {
        return id;
    }

    public String getUdpIp() {
        return udpIp;
    }

    public int getUdpPort() {
        return udpPort;
    }
}
