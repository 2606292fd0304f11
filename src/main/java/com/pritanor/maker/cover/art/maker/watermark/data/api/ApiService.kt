/*
 * Declares two suspending Retrofit GET calls that each send a no-cache header and a token query
 * parameter, and decode the response body as a list.
 */
package com.pritanor.maker.cover.art.maker.watermark.data.api

import app.model.TemplateCategory
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.EditCategory

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ApiService {
    /**
     * With encoded = true, Retrofit puts the token into the URL as given, so the caller must pass
     * it already URL-encoded.
     */
    @Headers("Cache-control: no-cache")
    @GET("getGenericBg.php")
    suspend fun getAllTemplates(@Query("token", encoded = true) token: String): List<TemplateCategory>

    @Headers("Cache-control: no-cache")
    @GET("getAll.php")
    suspend fun getAllEditThumbnails(@Query("token", encoded = true) token: String): List<EditCategory>
}
