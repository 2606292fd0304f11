package app.helper

import api.ApiHelper

/**
 * Wrapper class to hold ApiHelper instance
 */
class ApiHelperHolder(var apiHelper: ApiHelper)
