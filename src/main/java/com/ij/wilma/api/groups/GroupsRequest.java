/*
 * Requests the group list from the groups JSON endpoint and turns the Groups array of the reply
 * into a GroupsObject wrapped in a successful Volley response.
 */
package com.ij.wilma.api.groups;

import com.android.volley.Response;
import com.android.volley.Cache;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public final class GroupsRequest extends WilmaRequest {

  public GroupsRequest(SessionState state, RequestParams params) {
     super(state, params, "/groups/index_json");
  }

  @Override
  public final Response parseResponse(ApiResponse response) {
    List groups;
    JSONArray jsonGroups = response.json.optJSONArray("Groups");
    if (jsonGroups != null) {
      groups = new ArrayList(jsonGroups.length());
      for (int i=0; i < jsonGroups.length(); i++)
      groups.add(new Group(jsonGroups.optJSONObject(i)));
    } else {
      // A reply with no Groups array gives an immutable empty list instead of an error.
      groups = Collections.emptyList();
    }
    // One cache entry feeds both the ResponseData and Volley's cache.
    Cache.Entry entry = parseCacheEntry(response.networkResponse);
    return Response.success(new GroupsObject(new ResponseData(entry), groups), entry);
  }

}
