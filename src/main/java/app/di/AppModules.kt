/*
 * Sets up the Koin modules for networking and the shared view model. Each get() looks up a type
 * defined in another module, which forms a chain: networkModule supplies Gson, OkHttpClient and
 * Retrofit, apiServiceModule builds ApiService from Retrofit, apiHelperModule wraps it in
 * ApiHelper, repositoryModule wraps that in ApiHelperHolder, and SharedViewModel receives the
 * holder. All five modules must be loaded together, or Koin fails when it resolves a missing type.
 */
package app.di

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import api.ApiHelper
import com.google.gson.GsonBuilder
import com.pritanor.maker.cover.art.maker.watermark.data.api.ApiService
import app.helper.ApiHelperHolder
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import shared.viewmodel.SharedViewModel
import java.util.concurrent.TimeUnit

class AppModules {


    companion object ModulesCompanion {
        val viewModelModule = module {

            viewModel {
                // ApiHelperHolder resolves from repositoryModule, so that module must be loaded
                // alongside this one.
                SharedViewModel(get())
            }

        }

        val apiHelperModule = module {
            single {
                ApiHelper(apiService = get())
            }
        }

        val repositoryModule = module {
            single {
                ApiHelperHolder(apiHelper = get<ApiHelper>())
            }
        }

        val apiServiceModule = module {
            single {
                // Retrofit builds the ApiService implementation from its interface at runtime.
                get<Retrofit>().create(ApiService::class.java)
            }
        }

        val networkModule = module {
            single {
                val builder = GsonBuilder()
                builder.create()
            }
            single {
                // Reads and writes may take up to ten minutes, while connecting gives up after
                // sixty seconds.
                val client = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .build()
                client
            }
            single {
                // The two get() calls below resolve, by type, the Gson and OkHttpClient singles
                // defined above.
                val retrofit = Retrofit.Builder()
                    .baseUrl(ServerSettings.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(get()))
                    .client(get())
                    .build()
                retrofit
            }
        }


    }
}
