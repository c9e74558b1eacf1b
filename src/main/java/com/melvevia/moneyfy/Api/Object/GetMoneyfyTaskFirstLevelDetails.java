/*
 * Holds one member's first-level task details, five ints and four Strings, read-only through
 * getters and Serializable for Java object serialization. No annotations rename the fields, so a
 * name-based mapping must match their exact mixed case, such as Hold, LevelNO and Username. The
 * ints read 0 when unset.
 */
package com.melvevia.moneyfy.Api.Object;

import java.io.Serializable;

public class GetMoneyfyTaskFirstLevelDetails implements Serializable
{
    int Hold,status,userid,Column1,LevelNO;
    String msg,email,Username,Mobile;

    public int getColumn1() {
        return Column1;
    }

    public String getMsg() {
        return msg;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return Username;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getEmail() {
        return email;
    }

    public int getStatus() {
        return status;
    }

    public int getHold() {
        return Hold;
    }

    public int getLevelNO() {
        return LevelNO;
    }
}
