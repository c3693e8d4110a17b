/*
 * Receives the discount activities response, whether it has just arrived or is served from the
 * cache.
 */
package com.unicom.zworeader.ui.business;

import com.unicom.zworeader.model.response.DiscountActivitiesRes;

public abstract interface RecommendDiscountActivitiesBusiness$IDiscountActivitiesListener
{
  public abstract void onCallback(DiscountActivitiesRes paramDiscountActivitiesRes);
}
