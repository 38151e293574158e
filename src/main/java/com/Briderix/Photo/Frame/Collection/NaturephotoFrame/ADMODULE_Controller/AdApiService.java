package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

import mb.b_2;
import ob.c_2;
import ob.e_2;
import ob.o_2;
import ob.y;

import okhttp3.ResponseBody;

/**
 * postNatureAds and postCustomAds differ only in the key their token is sent under.
 */
public interface AdApiService {
    @e_2
    @o_2
    b_2<ResponseBody> postNatureAds(@y String url, @c_2("Nature_token") String token);

    @e_2
    @o_2
    b_2<ResponseBody> postCustomAds(@y String url, @c_2("custom_key") String token);
}
