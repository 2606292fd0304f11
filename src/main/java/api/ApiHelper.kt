package api

import com.pritanor.maker.cover.art.maker.watermark.data.api.ApiService

/**
 * Hands the Retrofit service to the repository.
 */
class ApiHelper(val apiService: ApiService)
