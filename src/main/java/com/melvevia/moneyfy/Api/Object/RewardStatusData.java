/*
 * Holds rank data with no setters or constructor, so its fields are set only reflectively or from
 * within this package.
 */
package com.melvevia.moneyfy.Api.Object;

public class RewardStatusData {
    String Currentrank;
    String ImageUrl;
    String NextRank;

    public String getCurrentrank() {
        return Currentrank;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getNextRank() {
        return NextRank;
    }
}
