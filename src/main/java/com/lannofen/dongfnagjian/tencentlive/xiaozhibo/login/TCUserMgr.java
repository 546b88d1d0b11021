package com.lannofen.dongfnagjian.tencentlive.xiaozhibo.login;

/**
 * The signed-in live user: the IM user id and signature given by the server, and the cover picture
 * used when going live. There is no IM cloud here, so signing in only keeps the values.
 */
public class TCUserMgr {
    private static final TCUserMgr instance = new TCUserMgr();

    private String userId = "";
    private String userSig = "";
    private String coverPic = "";

    public static TCUserMgr getInstance() {
        return instance;
    }

    public void userLogin(String userSig, String userId) {
        this.userSig = userSig;
        this.userId = userId;
    }

    public String getCoverPic() {
        return coverPic;
    }
}
