package com.pritanor.maker.cover.art.maker.watermark.data.api

/**
 * Where the template server lives: the catalog endpoints and the images under it. The system
 * property thumbnail.server sets it (for example http://127.0.0.1:8090/thumbnail_maker/tmaker/).
 */
object ServerSettings {
    @JvmField
    var baseUrl: String = System.getProperty("thumbnail.server", "https://backend.example/thumbnail_maker/tmaker/")
}
