package com.syralia.cca.lib.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A task was completed and earned coins (user notice TASK_COMPLETED); names is the task's name in
 * each language.
 */
public class TaskCompletedData implements Parcelable {
    private long id;
    private int coin;
    private List<TaskName> names;

    public TaskCompletedData() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public List<TaskName> getNames() {
        return names;
    }

    public void setNames(List<TaskName> names) {
        this.names = names;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.coin);
        dest.writeTypedList(this.names);
    }

    protected TaskCompletedData(Parcel in) {
        this.id = in.readLong();
        this.coin = in.readInt();
        this.names = in.createTypedArrayList(TaskName.CREATOR);
    }

    public static final Creator<TaskCompletedData> CREATOR = new Creator<TaskCompletedData>() {
        @Override
        public TaskCompletedData createFromParcel(Parcel source) {
            return new TaskCompletedData(source);
        }

        @Override
        public TaskCompletedData[] newArray(int size) {
            return new TaskCompletedData[size];
        }
    };

    public static class TaskName implements Parcelable {
        private String lang;
        private String name;

        public TaskName() {
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.lang);
            dest.writeString(this.name);
        }

        protected TaskName(Parcel in) {
            this.lang = in.readString();
            this.name = in.readString();
        }

        public static final Creator<TaskName> CREATOR = new Creator<TaskName>() {
            @Override
            public TaskName createFromParcel(Parcel source) {
                return new TaskName(source);
            }

            @Override
            public TaskName[] newArray(int size) {
                return new TaskName[size];
            }
        };
    }
}
