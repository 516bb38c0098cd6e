/*
 * Holds an update configuration that Gson fills from JSON, mapping each snake_case key to a field
 * through @SerializedName; @Expose keeps every field included when Gson is set to honor only
 * exposed fields.
 */
package com.zensaza.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InAppUpdateModel {

    /**
     * Boxed types leave a field null, rather than false or 0, when its key is missing from the
     * JSON.
     */
    @SerializedName("visibility")
    @Expose
    private Boolean visibility;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    /**
     * Starts null and stays null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("force_update_version")
    @Expose
    private List<String> forceUpdateVersion = null;
    @SerializedName("days_for_flexible_update")
    @Expose
    private Integer daysForFlexibleUpdate;

    public Boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public List<String> getForceUpdateVersion() {
        return forceUpdateVersion;
    }

    public void setForceUpdateVersion(List<String> forceUpdateVersion) {
        this.forceUpdateVersion = forceUpdateVersion;
    }

    public Integer getDaysForFlexibleUpdate() {
        return daysForFlexibleUpdate;
    }

    public void setDaysForFlexibleUpdate(Integer daysForFlexibleUpdate) {
        this.daysForFlexibleUpdate = daysForFlexibleUpdate;
    }
}
