/*
 * Callback contract: an implementation receives the current filter list together with a media
 * sample's metadata and updates the filters.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.graphicpath.insmedia.common.MediaSampleMeta;
import com.melsatra.graphicpath.render.FilterConfig.FilterInterface;

import java.util.ArrayList;

public interface ResourceManagerInterface {
  public void updateFilter (ArrayList<FilterInterface> filters, MediaSampleMeta mediaSampleMeta);
}
