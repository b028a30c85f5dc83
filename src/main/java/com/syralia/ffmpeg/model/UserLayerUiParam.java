/*
 * Plain mutable holder for the layer's size, position, rotation, time window and mirror flag, plus
 * the video's display and player sizes; PngPaster reads its times and passes it to
 * ParamConvertModel.
 */
package com.syralia.ffmpeg.model;

public class UserLayerUiParam {
    public int pasterLayerWidth;
    public int pasterLayerHeight;
    int pasterLayerX;
    int pasterLayerY;
    public int pasterLayerRotate;
    public float pasterLayerStartTime;
    public float pasterLayerEndTime;

    //mirror
    public boolean hFlip;

    public int videoDisplayWidth;
    public int videoDisplayHeight;
    //视频在播放器当中尺寸
    public int videoPlayerWidth;
    public int videoPlayerHeight;
    //贴图在播放器当中的位置
    public int videoPlayerPasterLayerX;
    public int videoPlayerPasterLayerY;
}
