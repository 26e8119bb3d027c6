/*
 * Server route names kept as static strings, each in three dot-separated parts whose first part is
 * a server group: gate, connector, lobby or relation. Callers pass these strings as they stand, so
 * a value must match its server route character for character, case included.
 */
package com.duowan.mcbox.serverapi.routes;

public final class Routes {
    /**
     * The gate group holds only queryEntry; entry, ping and test live under connector, and the
     * rest split between lobby and relation.
     */
    public static String queryEntry = "gate.gateHandler.queryEntry";

    public static String entry = "connector.entryHandler.entry";

    public static String gameCreated = "lobby.lobbyHandler.gameCreated";

    public static String gameList = "lobby.lobbyHandler.gameList";

    public static String joinGame = "lobby.lobbyHandler.joinGame";

    public static String leaveGame = "lobby.lobbyHandler.leaveGame";

    public static String gameDestroyed = "lobby.lobbyHandler.gameDestoryed";

    public static String updatePlayerNum = "lobby.lobbyHandler.updatePlayerNum";

    public static String queryGameById = "lobby.lobbyHandler.queryGameById";

    public static String applyGameId = "lobby.lobbyHandler.applyGameId";

    /**
     * ping sits in the connector group, not the lobby group like the game routes around it.
     */
    public static String ping = "connector.entryHandler.ping";

    public static String fastJoin = "lobby.lobbyHandler.fastJoin";

    public static String loadGamePlayerBatch = "lobby.lobbyHandler.loadGamePlayerBatch";

    public static String enterGame = "lobby.lobbyHandler.enterGame";

    public static String gameHostStatus = "lobby.lobbyHandler.gameHostStatus";

    public static String playerIn = "lobby.lobbyHandler.playerIn";

    public static String playerOut = "lobby.lobbyHandler.playerOut";

    public static String playerList = "lobby.lobbyHandler.playerList";

    public static String kickPlayer = "lobby.lobbyHandler.kickplayer";
    
    public static String test = "connector.entryHandler.test";
    
    //申请好友请求
    public static String applyFriend = "relation.relationHandler.applyFriend";
    
    //好友申请列表
    public static String applyList = "relation.relationHandler.applyList";
    
    //好友关系列表
    public static String friendList = "relation.relationHandler.friendList";
    
    //好友详细信息列表
    public static String friendsInfo = "relation.relationHandler.friendsInfo";
    
    //获取游戏列表
    public static String gameListByIds = "lobby.lobbyHandler.gameListByIds";
    
    //处理好友请求
    public static String handleFriendApply = "relation.relationHandler.handleFriendApply";
    
    //删除好友
    public static String deleteFriend = "relation.relationHandler.deleteFriend";
    
    //获取在线但无游戏好友列表
    public static String friendOnlineNoGame = "relation.relationHandler.friendOnlineNoGame";
    
    //判断一个人是否为好友关系
    public static String isFriend = "relation.relationHandler.isFriend";
    
    //获取游戏列表
    public static String gameByCreatorIds = "lobby.lobbyHandler.gameByCreatorIds";
    
    //邀请好友
    public static String inviteFriend = "relation.relationHandler.inviteFriend";
    
}
