package com.valnetia.roamreaderunifiedapi.data;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the JSON device information returned by the device. The JSON contains
 * the following keys/objects:
 * <ul>
 *     <li>{@link #Build}</li>
 *     <li>{@link #Customer}</li>
 *     <li>{@link #Versions}</li>
 *     <li>{@link #VersionsCopro} (optional)</li>
 *     <li>{@link HashMap} of string values ({@link #Kernels})</li>
 * </ul>
 * The build, customer and versions sections correspond to the subclasses {@code DeviceInfo[Build|Customer|Versions]}.
 * These subclasses directly reflect the JSON structure from the device.
 */
public class DeviceInfoResponse {

    public DeviceInfoBuild Build;
    public DeviceInfoCustomer Customer;
    public DeviceInfoVersions Versions;
    public DeviceInfoVersions VersionsCopro;
    public HashMap<String, String> Kernels;

    /**
     * Missing or non-object sections become objects with all-null fields, never null references,
     * so Build, Customer and Versions are always set. Only getString in the kernels loop can
     * throw.
     */
    public DeviceInfoResponse(JSONObject json) throws JSONException
    {
        Build = new DeviceInfoBuild(json.optJSONObject("build"));
        Customer = new DeviceInfoCustomer(json.optJSONObject("customer"));
        Versions = new DeviceInfoVersions(json.optJSONObject("versions"));

        // Checked with has() because a null section would still build an object. This keeps
        // VersionsCopro null when the key is absent, and toJSON then leaves it out. A key that is
        // present but holds no object gives an all-null versions object.
        if (json.has("versions (copro)"))
            VersionsCopro = new DeviceInfoVersions(json.optJSONObject("versions (copro)"));
        // Kernels is always non-null, and empty when the "kernels" section is missing or has no
        // entries.
        Kernels = new HashMap<>();
        JSONObject kernels = json.optJSONObject("kernels");
        if(kernels != null){
            // names() returns null for an empty object, so the null check is needed before the
            // loop.
            JSONArray names = kernels.names();
            if(names != null) {
                for (int i = 0; i < names.length(); i++){
                    // Keys come from names(), so every lookup finds an entry.
                    Kernels.put(names.optString(i), kernels.getString(names.optString(i)));
                }
            }
        }
    }

    /**
     * Factory method to generate a {@link DeviceInfoResponse} object from a JSON string.
     *
     * @param json string to parse to form output object
     * @return a new {@link DeviceInfoResponse} object from JSON string
     * @throws JSONException when parsing of JSON object contained in json string fails
     */
    public static DeviceInfoResponse FromJson(String json) throws JSONException
    {
        JSONObject jsonObject = new JSONObject(json);
        return new DeviceInfoResponse(jsonObject);
    }

    /**
     * Builds the same key layout the constructor reads, so the output can be parsed back with
     * FromJson. Build, Customer and Versions must be non-null here; the fields are public, so a
     * caller could clear them.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        // With org.json, putting a null value removes the key, so null string fields are left out
        // of the output.
        object.put("build",Build.toJSON());
        object.put("customer",Customer.toJSON());
        object.put("versions",Versions.toJSON());
        if (VersionsCopro != null)
            object.put("versions (copro)",VersionsCopro.toJSON());
        JSONObject kernels = new JSONObject();
        for (String s : Kernels.keySet()) {
            kernels.put(s,Kernels.get(s));
        }

        // "kernels" is always written, even as an empty object.
        object.put("kernels",kernels);
        return object;
    }

    @Override
    public String toString() {
        // Returns the exception text instead of throwing, so logging an instance cannot fail.
        try {
            return toJSON().toString();
        } catch (JSONException e) {
            return e.toString();
        }
    }
    /**
     * A simple container class that reflects the {@code build} objects in {@link DeviceInfoResponse}
     * JSON string from the device.
     */
    public static class DeviceInfoBuild {
        public String CompilerName;
        public String CompilerVersion;
        public String BuildScript;
        public String Target;
        public String UsrCommit;
        public String KernelCommit;
        public String ToolsCommit;
        public String ScriptsCommit;

        /**
         * A null section leaves every field null. optString returns "" for a missing key, so a
         * present section with a missing entry gives "" rather than null.
         */
        public DeviceInfoBuild(JSONObject json) {
            if (json != null) {
                CompilerName = json.optString("compiler_name");
                CompilerVersion = json.optString("compiler_version");
                BuildScript = json.optString("build_script");
                Target = json.optString("target");
                UsrCommit = json.optString("usr_commit");
                KernelCommit = json.optString("kernel_commit");
                ToolsCommit = json.optString("tools_commit");
                ScriptsCommit = json.optString("scripts_commit");
            }
        }

        public JSONObject toJSON() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("compiler_name", CompilerName);
            object.put("compiler_version", CompilerVersion);
            object.put("build_script", BuildScript);
            object.put("target", Target);
            object.put("usr_commit", UsrCommit);
            object.put("kernel_commit", KernelCommit);
            object.put("tools_commit", ToolsCommit);
            object.put("scripts_commit", ScriptsCommit);
            return object;
        }
    }

    /**
     * A simple container class that reflects the {@code customer} objects in {@link DeviceInfoResponse}
     * JSON string from the device.
     */
    public static class DeviceInfoCustomer {
        public String Name;
        public String Region;
        public String Geo;

        public DeviceInfoCustomer(JSONObject json) {
            if (json != null) {
                Name = json.optString("name");
                Region = json.optString("region");
                Geo = json.optString("geo");
            }
        }
        public JSONObject toJSON() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("name", Name);
            object.put("region", Region);
            object.put("geo", Geo);
            return object;
        }
    }

    /**
     * A simple container class that reflects the {@code versions} objects in {@link DeviceInfoResponse}
     * JSON string from the device.
     */
    public static class DeviceInfoVersions {
        public String HardwareVersion;
        public String BootloaderVersion;
        public String ControlVersion;
        public String UserVersion;
        public String FontVersion;
        public String UTF8FontVersion;
        public String ScfgVersion;
        public String UscfgVersion;
        public String DbcfgVersion;
        public String PromptVersion;
        public String InitVersion;
        public String L2Version;

        public DeviceInfoVersions(JSONObject json) {
            if (json != null) {
                HardwareVersion = json.optString("hardware");
                BootloaderVersion = json.optString("boot");
                ControlVersion = json.optString("ctrl");
                UserVersion = json.optString("usr");
                FontVersion = json.optString("font");
                UTF8FontVersion = json.optString("utf-8_font");
                ScfgVersion = json.optString("scfg");
                UscfgVersion = json.optString("uscfg");
                DbcfgVersion = json.optString("dbcfg");
                PromptVersion = json.optString("pmpt");
                InitVersion = json.optString("init");
                L2Version = json.optString("l2");
            }
        }

        public JSONObject toJSON() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("hardware", HardwareVersion);
            object.put("boot", BootloaderVersion);
            object.put("ctrl", ControlVersion);
            object.put("usr", UserVersion);
            object.put("font", FontVersion);
            object.put("utf-8_font", UTF8FontVersion);
            object.put("scfg", ScfgVersion);
            object.put("uscfg", UscfgVersion);
            object.put("dbcfg", DbcfgVersion);
            object.put("pmpt", PromptVersion);
            object.put("init", InitVersion);
            object.put("l2", L2Version);
            return object;
        }
    }

}
