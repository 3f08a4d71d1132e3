/*
 * Gives Gson the full generic type List<BuyItem> for JSON parsing.
 */
package app.factory.reward

import com.code.app.view.main.reward.model.BuyItem
import com.google.gson.reflect.TypeToken

class BuyItemListToken : TypeToken<List<BuyItem>>()
