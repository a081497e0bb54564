/*
 * Response wrapper typed to carry a single RateAbility item.
 */
package com.quavivik.hsrating.model

import com.quavivik.hsrating.legacy.api.apimodel.BaseRequestSingleData

class RatingAbilityResult : BaseRequestSingleData<RateAbility>() {
}
