/*
 * Its configure is empty, so url stays null until setUrl is called.
 */
package com.quanemex.rendalin.api.catalog;

import com.quanemex.rendalin.api.BaseRequest;

public class CatalogNoopRequest extends BaseRequest {
  @Override
  protected void configure() {

  }
}
