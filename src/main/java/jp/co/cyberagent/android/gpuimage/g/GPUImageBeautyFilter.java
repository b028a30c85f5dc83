/*
 * Chains skin smoothing with the adjust pass in one filter group and forwards each setting to the
 * filter that owns it: smoothing to the skin-smooth filter, the other four to the adjust filter.
 */
package jp.co.cyberagent.android.gpuimage.g;

public class GPUImageBeautyFilter extends GPUImageFilterGroup {

    private GPUImageSkinSmoothFilter skinSmoothFilter = new GPUImageSkinSmoothFilter();
    private GPUImageAdjustFilter adjustFilter;

    public GPUImageBeautyFilter() {
        addFilter(skinSmoothFilter);
        //饱和度，对比度，亮度
        adjustFilter = new GPUImageAdjustFilter();
        addFilter(adjustFilter);
        getFilters().add(skinSmoothFilter);
    }

    // 磨皮
    public void setSmoothLevel(float value) {
        skinSmoothFilter.setSmoothLevel(value);
    }

    // 锐度 [锐化：对物体边缘进行处理，让物体边缘看起来更清晰]
    public void setSharpness(float value) {
        adjustFilter.setSharpness(value);
    }

    // 对比度
    public void setContrast(float value) {
        adjustFilter.setContrast(value);
    }

    // 亮度
    public void setBrightness(float value) {
        adjustFilter.setBrightness(value);
    }

    // 饱和度
    public void setSaturation(float value) {
        adjustFilter.setSaturation(value);
    }

    /**
     * After super.onInitialized(), sets the starting values: 0.5 for setSmoothLevel, 0.2 for
     * setSaturation, and 10 for setSharpness.
     */
    @Override
    public void onInitialized() {
        // The group's own setup runs before the starting values are queued. The sharpness of 10
        // reaches the shader as 10 / 100 = 0.1.
        super.onInitialized();
        //使用磨皮滤镜
        setSmoothLevel(0.5f);
        //饱和度
        setSaturation(0.2f);
        //锐度
        setSharpness(1f * 10);
    }
}
