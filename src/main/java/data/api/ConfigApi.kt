/*
 * Retrofit API that fetches the app configuration from configs.json.
 */
package data.api

import com.code.domain.app.model.AppConfig
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET

interface ConfigApi {
    @GET("configs.json")
    fun getConfig(): Flowable<AppConfig>
}
