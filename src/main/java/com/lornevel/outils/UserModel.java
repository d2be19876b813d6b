package com.lornevel.outils;

/**
 * One entry of the problem-type filter: the type name and whether it is ticked.
 */
public class UserModel {
    private boolean isSelected;
    private String userName;

    public UserModel(boolean isSelected, String userName) {
        this.isSelected = isSelected;
        this.userName = userName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUserName() {
        return userName;
    }
}
