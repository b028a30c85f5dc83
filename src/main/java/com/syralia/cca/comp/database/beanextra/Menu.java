package com.syralia.cca.comp.database.beanextra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A menu of an official account. type 1 opens link, type 2 sends ext back to the server; a menu
 * with a submenu opens its items instead.
 */
public class Menu implements Parcelable {

    public String title;
    public int type;
    public String link;
    public String ext;
    public List<SubMenu> submenu;

    public Menu() {
    }

    protected Menu(Parcel in) {
        title = in.readString();
        type = in.readInt();
        link = in.readString();
        ext = in.readString();
        submenu = in.createTypedArrayList(SubMenu.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(link);
        dest.writeString(ext);
        dest.writeTypedList(submenu);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            return new Menu(in);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

    public static class SubMenu implements Parcelable {

        public String title;
        public int type;
        public String link;
        public String ext;

        public SubMenu() {
        }

        protected SubMenu(Parcel in) {
            title = in.readString();
            type = in.readInt();
            link = in.readString();
            ext = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(type);
            dest.writeString(link);
            dest.writeString(ext);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SubMenu> CREATOR = new Creator<SubMenu>() {
            @Override
            public SubMenu createFromParcel(Parcel in) {
                return new SubMenu(in);
            }

            @Override
            public SubMenu[] newArray(int size) {
                return new SubMenu[size];
            }
        };
    }
}
