/*
 * Groups layout settings for an ad: an AdInteractInfo plus four strings for render strategy,
 * screen orientation, show time and slot type; AdInfo holds one under the layout key.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

public class AdLayoutInfo implements BaseInfo {
    @JsonField(name = "interact")
    public AdInteractInfo interact;
    /**
     * Field and accessors say renderCategory while the key is renderStrategy, so match the key,
     * not the Java name, when mapping data.
     */
    @JsonField(name = "renderStrategy")
    public String renderCategory;
    /**
     * screenOrientation, showTime and slotType are kept as free text; no allowed values are
     * enforced here.
     */
    @JsonField(name = "screenOrientation")
    public String screenOrientation;
    /**
     * showTime is a String rather than a number, so any timing logic must parse it and handle
     * null.
     */
    @JsonField(name = "showTime")
    public String showTime;
    @JsonField(name = "slotType")
    public String slotType;

    @JsonField(name = "interact")
    public AdInteractInfo getInteract() {
        return this.interact;
    }

    @JsonField(name = "renderStrategy")
    public String getRenderCategory() {
        return this.renderCategory;
    }

    @JsonField(name = "screenOrientation")
    public String getScreenOrientation() {
        return this.screenOrientation;
    }

    @JsonField(name = "showTime")
    public String getShowTime() {
        return this.showTime;
    }

    @JsonField(name = "slotType")
    public String getSlotType() {
        return this.slotType;
    }

    @JsonField(name = "interact")
    public void setInteract(AdInteractInfo interact) {
        this.interact = interact;
    }

    @JsonField(name = "renderStrategy")
    public void setRenderCategory(String renderCategory) {
        this.renderCategory = renderCategory;
    }

    @JsonField(name = "screenOrientation")
    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    @JsonField(name = "showTime")
    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    @JsonField(name = "slotType")
    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }
}
