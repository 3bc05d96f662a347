/*
 * Holds the JSON array parsed from a synchronization GET together with the raw Volley
 * NetworkResponse it came from, so listeners can read both the data and the status or headers.
 */
package com.ixrovo.bulldozair.network.response;

import com.android.volley.NetworkResponse;

import org.json.JSONArray;

public class GetResponse {

    private JSONArray jsonArray;
    private NetworkResponse response;

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public NetworkResponse getResponse() {
        return response;
    }

    public void setResponse(NetworkResponse response) {
        this.response = response;
    }

    public GetResponse(JSONArray jsonArray, NetworkResponse response) {
        this.jsonArray = jsonArray;
        this.response = response;
    }

    @Override
    public String toString() {
        // Needs response to be non-null, since it reads statusCode.
        return "GetResponse{" +
                "response status code=" + response.statusCode +
                '}';
    }
}
