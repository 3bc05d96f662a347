/*
 * ORMLite entity in the project_custom_property table describing one custom field of a project:
 * its name, type, value, bounds, unit, position and whether it is required. Each value is stored
 * as a column; values and choices are kept as JSON array text. toJSON builds on the BBEntity
 * fields, parses those two strings into arrays and replaces the project with its guid under
 * project_id.
 */
package com.ixrovo.bulldozair.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "project_custom_property")
public class ProjectCustomProperty extends BBEntity {

    @DatabaseField
    private String name;

    @DatabaseField
    private String type;

    @DatabaseField
    private String value;

    /**
     * Stored in the values_json_array column as JSON array text; toJSON parses it, so text that is
     * not a valid array makes toJSON throw JSONException.
     */
    @DatabaseField(columnName = "values_json_array")
    private String values;

    /**
     * Also JSON array text and parsed the same way in toJSON.
     */
    @DatabaseField
    private String choices;

    @DatabaseField
    private String unit;

    /**
     * Foreign column holding the project reference; toJSON writes only the project's guid.
     */
    @DatabaseField(columnName = "project", foreign = true)
    private BBProject project;

    /**
     * Nullable bound; a null min or max is left out of the JSON.
     */
    @DatabaseField
    private Integer min;

    @DatabaseField
    private Integer max;

    @DatabaseField
    private Integer position;

    /**
     * Primitive, so it defaults to false and always appears in the JSON.
     */
    @DatabaseField
    private boolean required;

    public ProjectCustomProperty() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getChoices() {
        return choices;
    }

    public void setChoices(String choices) {
        this.choices = choices;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BBProject getProject() {
        return project;
    }

    public void setProject(BBProject project) {
        this.project = project;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = super.toJSON();

        object.put("name", name);
        object.put("type", type);
        object.put("value", value);
        // JSONObject.put with a null value removes the key, so null fields are omitted rather than
        // written as JSON null.
        object.put("values", values != null ? new JSONArray(values) : null);
        object.put("choices", choices != null ? new JSONArray(choices) : null);
        object.put("unit", unit);
        // A missing project omits project_id instead of failing.
        object.put("project_id", project != null ? project.getGuid() : null);
        object.put("min", min);
        object.put("max", max);
        object.put("position", position);
        object.put("required", required);

        return object;
    }
}
