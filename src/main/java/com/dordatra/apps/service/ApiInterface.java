/*
 * Declares the app's Retrofit HTTP endpoints. Every method returns a Call<ResponseBody>, so the
 * raw body is handed back and callers decode it themselves, for example into the Gson models.
 * Paths are relative, so the same interface reaches BASE_URL1, BASE_URL2 or BASE_URL3 depending on
 * which ApiClient created it. @Query values go into the URL, @Field values into a form-encoded
 * body, and @Part values into a multipart body.
 */
package com.dordatra.apps.service;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("banner")
    Call<ResponseBody> Banner
            (@Query("kode") String kode, @Query("lang") String lang);

    @GET("list_info")
    Call<ResponseBody> ListInfo
            (@Query("lang") String lang);

    /**
     * origin is a primitive int, so it is always sent, as its decimal text.
     */
    @FormUrlEncoded
    @POST("destination")
    Call<ResponseBody> ListTujuanASDP
            (@Field("origin") int origin);

    @GET("list_event")
    Call<ResponseBody> ListEvent
            ();

    @FormUrlEncoded
    @POST("tambah_survey_pelanggan")
    Call<ResponseBody> SendSurvey
            (
                    @Field("nama") String nama,
                    @Field("telp") String telp,
                    @Field("tempat_tanggal_lahir") String ttl,
                    @Field("jenis_kelamin") String jenisKelamin,
                    @Field("alamat") String alamat,
                    @Field("jawaban") String jawaban
            );

    /**
     * Shares most keys with SendSurvey but uses telp_email and tempat_tgl_lahir, so the two calls
     * cannot be swapped by argument position.
     */
    @FormUrlEncoded
    @POST("tambah_kontak")
    Call<ResponseBody> TambahKontak
            (
                    @Field("nama") String nama,
                    @Field("telp_email") String telpEmail,
                    @Field("tempat_tgl_lahir") String ttl,
                    @Field("jenis_kelamin") String jenisKelamin,
                    @Field("alamat") String alamat,
                    @Field("pesan") String pesan
            );

    @GET("list_soal_survey")
    Call<ResponseBody> ListSoalSurvey
            (@Query("lang") String lang);

    /**
     * date is sent exactly as given, with no formatting here; the passenger counts are ints, so a
     * zero is sent as "0" rather than left out.
     */
    @FormUrlEncoded
    @POST("schedule")
    Call<ResponseBody> CariJadwal
            (@Field("date") String date,
             @Field("origin") int origin,
             @Field("destination") int destination,
             @Field("service_type") int service_type,
             @Field("service") int service,
             @Field("total_dewasa") int total_dewasa,
             @Field("total_anak") int total_anak);

    /**
     * Because encoded is not set, Retrofit URL-encodes bracketed names such as customer[name].
     * Only passenger index 0 is sent, so one call carries a single passenger's details. The
     * payment key here is bank-payment, with a hyphen.
     */
    @FormUrlEncoded
    @POST("order")
    Call<ResponseBody> Booking
            (@Field("origin") int origin,
             @Field("destination") int destination,
             @Field("service_type") int service_type,
             @Field("service") int service,
             @Field("schedule") String schedule,
             @Field("total_dewasa") int total_dewasa,
             @Field("total_anak") int total_anak,
             @Field("total_bayi") int total_bayi,
             @Field("customer[name]") String name,
             @Field("customer[phone]") String phone,
             @Field("customer[email]") String email,
             @Field("passenger[identity_number][0]") String identity_number,
             @Field("passenger[name][0]") String namepass,
             @Field("passenger[gender][0]") int gender,
             @Field("passenger[age][0]") int age,
             @Field("bank-payment") String bank);

    /**
     * Unlike Booking, this sends all passengers as one string in passengers and includes display
     * names next to each id; the payment key here is bank_payment.
     */
    @FormUrlEncoded
    @POST("tambah_pemesanan")
    Call<ResponseBody> KirimPesanan
            (
                    @Field("id_members") int id_members,
                    @Field("origin") int origin,
                    @Field("origin_name") String origin_name,
                    @Field("destination") int destination,
                    @Field("destination_name") String destination_name,
                    @Field("service_type") int service_type,
                    @Field("service") int service,
                    @Field("schedule") String schedule,
                    @Field("schedule_name") String schedule_name,
                    @Field("total_dewasa") int total_dewasa,
                    @Field("total_anak") int total_anak,
                    @Field("total_bayi") int total_bayi,
                    @Field("bank_payment") String bank_payment,
                    @Field("customer_name") String customer_name,
                    @Field("customer_phone") String customer_phone,
                    @Field("customer_email") String customer_email,
                    @Field("passengers") String passengers
            );

    /**
     * All fields are strings, so a null value drops that key from the form entirely.
     */
    @FormUrlEncoded
    @POST("register_member")
    Call<ResponseBody> Register
            (@Field("nama") String nama,
             @Field("jenis_kelamin") String jenis_kelamin,
             @Field("no_hp") String no_hp,
             @Field("email") String email,
             @Field("password") String password,
             @Field("tempat_lahir") String tempat_lahir,
             @Field("tanggal_lahir") String tanggal_lahir,
             @Field("alamat") String alamat);

    /**
     * regid is sent along with the credentials; a null regid is left out of the form.
     */
    @FormUrlEncoded
    @POST("login_member")
    Call<ResponseBody> Login
            (@Field("email") String email,
             @Field("password") String password,
             @Field("regid") String regid);

    /**
     * id_members is an int, so it is always present in the URL; type is dropped when it is null.
     */
    @GET("list_history_pemesanan")
    Call<ResponseBody> ListPesananSaya
            (@Query("id_members") int id_members, @Query("type") String type);

    @GET("list_slider")
    Call<ResponseBody> ImageSlider
            ();

    /**
     * Doubles become their Java string form in the URL, for example -6.2 gives latitude=-6.2;
     * orderby is passed through unchanged.
     */
    @GET("list_pelabuhan")
    Call<ResponseBody> ListPelabuhan
            (@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("lang") String lang, @Query("orderby") String orderby);

    /**
     * limit and offset are ints and are sent on every call; a null keyword is left out of the URL.
     */
    @GET("list_wisata")
    Call<ResponseBody> ListWisata
            (@Query("id_pelabuhan") int id_pelabuhan, @Query("keyword") String keyword, @Query("lang") String lang, @Query("limit") int limit, @Query("offset") int offset);

    @GET("info-berita")
    Call<ResponseBody> ListInfodanBerita
            (@Query("lang") String lang);

    @GET("list_fasilitas_pelabuhan")
    Call<ResponseBody> ListFasilitasPelabuhan
            (@Query("id_pelabuhan") int id_pelabuhan);

    @GET("list_fasilitas_kapal")
    Call<ResponseBody> ListFasilitasKapal
            (@Query("id_kapal") int id_kapal);

    @GET("list_kapal")
    Call<ResponseBody> ListKapal
            (@Query("lang") String lang);

    @GET("list_keluhan")
    Call<ResponseBody> ListKeluhan
            (@Query("id_members") int id_members);

    @GET("list_kategori_pelayanan")
    Call<ResponseBody> ListKategoriPelayanan
            (@Query("lang") String lang);


    @GET("list_riwayat_keluhan")
    Call<ResponseBody> ListRiwayatKeluhan
            (@Query("id_members") int id_members);

    /**
     * Posts a complaint tied to a member and a service category id, with keterangan as its free
     * text.
     */
    @FormUrlEncoded
    @POST("tambah_keluhan_pelanggan")
    Call<ResponseBody> TambahKeluhan
            (@Field("id_kategori_layanan") int id_kategori_layanan,
             @Field("id_members") int id_members,
             @Field("keterangan") String keterangan);

    @GET("harbour")
    Call<ResponseBody> ListLintasanASDP
            ();

    @GET("list_berita")
    Call<ResponseBody> ListBerita
            (@Query("keyword") String keyword,
             @Query("lang") String lang);

    /**
     * foto is sent as a string field in a form body; binary uploads use UploadPhoto's multipart
     * part instead.
     */
    @FormUrlEncoded
    @POST("update_profile_member")
    Call<ResponseBody> UpdateProfile
            (   @Field("id") int id,
                @Field("nama") String nama,
                @Field("jenis_kelamin") String jenis_kelamin,
                @Field("no_hp") String no_hp,
                @Field("email") String email,
                @Field("tempat_lahir") String tempat_lahir,
                @Field("tanggal_lahir") String tanggal_lahir,
                @Field("alamat") String alamat,
                @Field("foto") String foto
            );

    /**
     * Sends the new password as a form field next to the member id.
     */
    @FormUrlEncoded
    @POST("change_password_member")
    Call<ResponseBody> ChangePassword
            (@Field("id") int id, @Field("password") String password);

    @FormUrlEncoded
    @POST("forgot_password_member")
    Call<ResponseBody> ForgotPassword
            (@Field("email") String email);

    @GET("vehicle")
    Call<ResponseBody> ListVehicle
            ();

    @GET("overview-point")
    Call<ResponseBody> PointPerjalanan
            (@Query("id_members") int id_members);

    /**
     * bulan and tahun are ints, so month 3 is sent as bulan=3, not 03.
     */
    @GET("history-point")
    Call<ResponseBody> HistoryPoint
            (@Query("bulan") int bulan,
             @Query("tahun") int tahun,
             @Query("id_members") int id_members,
             @Query("tipe") String tipe);

    @GET("list_kalendar_libur")
    Call<ResponseBody> UpdateListCalendar
            ();


    /**
     * id_cab_asal is the same key that ItemLintasanLocal reads into idCabAsal.
     */
    @GET("list_lintasan")
    Call<ResponseBody> ListLintasanLocal
            (@Query("id_cab_asal") int id_cab_asal);

    @GET("list_jenis_layanan")
    Call<ResponseBody> ListJenisLayanan
            ();

    @GET("list_halaman_statis")
    Call<ResponseBody> ListHalamanStatis
            (@Query("lang") String lang);

    @Multipart
    @POST("upload_foto_member")
    Call<ResponseBody> UploadPhoto
            (@Query("id") int id, @Part MultipartBody.Part profile_image);

    /**
     * Only the image travels in the multipart body; every other value, including no_tiket and the
     * departure fields, is added to the URL as a query parameter, and any null string among them
     * is left out.
     */
    @Multipart
    @POST("claim_point_tiket")
    Call<ResponseBody> ClaimPointTiket(
            @Query("id_members") int id_members,
            @Query("no_tiket") String no_tiket,
            @Query("nama") String nama,
            @Query("id_lintasan") int id_lintasan,
            @Query("tanggal_berangkat") String tanggal_berangkat,
            @Query("jam_berangkat") String jam_berangkat,
            @Part MultipartBody.Part content_image);

}
