package jp.co.cyberagent.android.gpuimage.g;

public class GPUImageBeautyFilter extends GPUImageFilterGroup {

    private GPUImageSkinSmoothFilter v = new GPUImageSkinSmoothFilter();
    private GPUImageAdjustFilter w;

    public GPUImageBeautyFilter() {
        N(v);
        //饱和度，对比度，亮度
        w = new GPUImageAdjustFilter();
        N(w);
        Q().add(v);
    }

    // 磨皮
    public void W(float value) {
        v.Z(value);
    }

    // 锐度 [锐化：对物体边缘进行处理，让物体边缘看起来更清晰]
    public void X(float value) {
        w.Q(value);
    }

    // 对比度
    public void Y(float value) {
        w.N(value);
    }

    // 亮度
    public void Z(float value) {
        w.O(value);
    }

    // 饱和度
    public void a0(float value) {
        w.R(value);
    }

    /**
     * After super.u(), sets the starting values: 0.5 for W, 0.2 for a0, and 10 for X.
     */
    @Override
    public void u() {
        super.u();
        //使用磨皮滤镜
        W(0.5f);
        //饱和度
        a0(0.2f);
        //锐度
        X(1f * 10);
    }
}
