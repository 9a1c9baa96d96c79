/*
 * Declares the server calls, which all post form fields to the same api path; Retrofit builds the
 * implementation from these annotations, and the action field selects the operation.
 * changePassword and logout return Calls that the caller executes or enqueues. getGeofenceData
 * returns an RxJava Observable that emits the decoded reply.
 */
package api

import com.taltator.flitrack.vts.models.GeofenceDataBean

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app's server: one form endpoint whose action field names the operation.
 */
interface ApiService {
    /**
     * Retrofit leaves out a form field whose value is null, so a missing userId, userName,
     * modifiedBy or authToken is not sent at all.
     */
    @FormUrlEncoded
    @POST("api")
    fun changePassword(
        @Field("action") action: String,
        @Field("userId") userId: String?,
        @Field("userName") userName: String?,
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String,
        @Field("event") event: String,
        @Field("eventId") eventId: String,
        @Field("page") page: String,
        @Field("modifiedBy") modifiedBy: String?,
        @Field("platformInfo") platformInfo: String,
        @Field("authToken") authToken: String?
    ): Call<ChangePasswordResponse>

    /**
     * start is an Int and is sent as its decimal text. The reply body is decoded by the converter
     * into an ApiResponse holding a list of geofences.
     */
    @FormUrlEncoded
    @POST("api")
    fun getGeofenceData(
        @Field("action") action: String,
        @Field("userId") userId: String?,
        @Field("geofenceId") geofenceId: String,
        @Field("vehicleId") vehicleId: String,
        @Field("search") search: String,
        @Field("start") start: Int,
        @Field("orderBy") orderBy: String
    ): Observable<ApiResponse<ArrayList<GeofenceDataBean>>>

    @FormUrlEncoded
    @POST("api")
    fun logout(
        @Field("action") action: String,
        @Field("authToken") authToken: String?,
        @Field("project") project: String,
        @Field("loginSessionId") loginSessionId: String?,
        @Field("event") event: String,
        @Field("eventId") eventId: String,
        @Field("page") page: String,
        @Field("userGroup") userGroup: Int,
        @Field("platformInfo") platformInfo: String
    ): Call<Any?>
}
