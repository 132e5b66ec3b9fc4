package com.ij.wilma.api.groups;

import com.a.a.r;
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
  public final r parseResponse(ApiResponse response) {
    List groups;
    JSONArray jsonGroups = response.json.optJSONArray("Groups");
    if (jsonGroups != null) {
      groups = new ArrayList(jsonGroups.length());
      for (int i=0; i < jsonGroups.length(); i++)
      groups.add(new Group(jsonGroups.optJSONObject(i)));
    } else {
      groups = Collections.emptyList();
    }
    com.a.a.c entry = parseCacheEntry(response.networkResponse);
    return r.a(new GroupsObject(new ResponseData(entry), groups), entry);
  }

}
