package galtetro.photophuniaphotoframe.model;

/**
 * A thumbnail resource shown in a strip, and the full-size frame resource it stands for.
 */
public class FrameModel {

    private int effect_thumb;
    private int frmId;

    /**
     * Both values are resource ids. The effect strip uses the same pair for every item.
     */
    public FrameModel(int effect_thumb, int frmId) {
        this.effect_thumb = effect_thumb;
        this.frmId = frmId;
    }

    public int getEffect_thumb() {
        return effect_thumb;
    }

    public int getFrmId() {
        return frmId;
    }
}
