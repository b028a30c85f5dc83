// Stand-in for HyperLandmark face tracking (com.zeusee.main.hyperlandmark, JNI), which no registry serves.
package com.zeusee.main.hyperlandmark.jni;

/** One tracked face: its box, its landmark points (x, y pairs) and head angles. */
public class Face {
    public int ID;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int height;
    public int width;
    public int[] landmarks;
    public float pitch;
    public float yaw;
    public float roll;
}
