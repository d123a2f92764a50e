/*
 * Sends a user's email and password to the sign-in endpoint named in settings and turns the reply
 * into a DirectEntitlementResponse. getToken reads the version setting to decide where the
 * credentials go, adds device identity parameters, opens the connection through HttpUtils, and
 * passes a successful body to DirectEntitlementParser. Empty credentials, a missing endpoint, no
 * connection or an unsuccessful status are logged and reported through the response fields. I/O
 * and parser exceptions are thrown to the caller, and the connection is disconnected in either
 * case.
 */
package com.eldarex.caa.entitlement;

import com.google.common.base.Strings;
import com.eldarex.caa.configuration.SettingsService;
import com.eldarex.caa.debug.log.DpsLog;
import com.eldarex.caa.debug.log.DpsLogCategory;
import com.eldarex.caa.signal.SignalFactory;
import com.eldarex.caa.utils.DeviceUtils;
import com.eldarex.caa.utils.HttpUtils;
import com.eldarex.caa.utils.UriUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * This is a service that requests the direct entitlement token for a user's credentials
 */
@Singleton
public class DirectEntitlementService 
{
    private DirectEntitlementParser _xmlParser;
    private SettingsService _settingsService;
    private HttpUtils _httpUtils;
    private DeviceUtils _deviceUtils;
    
    @Inject
    public DirectEntitlementService(SignalFactory signalFactory, HttpUtils httpUtils, SettingsService settings, DeviceUtils deviceUtils, DirectEntitlementParser xmlParser)
    {
        _httpUtils = httpUtils;
        _settingsService = settings;
        _deviceUtils = deviceUtils;
        _xmlParser = xmlParser;
    }
    
    public DirectEntitlementResponse getToken(String userName, String password) throws Exception
    {
        HttpURLConnection urlConnection = null;
        // This default response, with httpResponseCode -1 and a null token, is what callers get
        // when the credentials are empty, the endpoint is missing or no connection is made.
        DirectEntitlementResponse response = new DirectEntitlementResponse();
        if (!Strings.isNullOrEmpty(userName) && !Strings.isNullOrEmpty(password))
        {            
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            String httpMethod = "GET";
            String payload = null;
            // Versions other than 1 and 2 fall through both branches, so a version of 3 sends a
            // GET with only the device parameters and no credentials.
            int version = _settingsService.getInteger("Endpoints/DirectEntitlementVersion");
            // for version 1 - credentials go in the request parameters
            if (version == 1)
            {
                // Version 1 sends the credentials as request parameters on a GET.
                parameters.add(new BasicNameValuePair ("emailAddress", userName));
                parameters.add(new BasicNameValuePair ("password", password));
            }
            else if (version == 2)
            {
                // Version 2 sends the credentials in an XML POST body, so they stay out of the
                // parameter list.
                httpMethod = "POST";
                payload = _xmlParser.createCredentialsPayload(userName, password);
            }
            // The device parameters are added for every version, after any credential parameters.
            parameters.add(new BasicNameValuePair("appId", _deviceUtils.getApplicationId()));
            parameters.add(new BasicNameValuePair("appVersion", _deviceUtils.getMarketingVersion()));
            parameters.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));
            try
            {
                // get the direct entitlement endpoint - if it is null do not proceed
                String endpoint = _settingsService.getString("Endpoints/DirectEntitlement");
                if (!Strings.isNullOrEmpty(endpoint))
                {
                    // build request
                    List<Header> headers = new ArrayList<Header>();
                    headers.add(new BasicHeader("Accept", "application/xml"));
                    String uri = UriUtils.combinePathParts(endpoint, "/SignInWithCredentials");
                    // A null connection is handled below by logging the host, not by throwing.
                    urlConnection = _httpUtils.createConnection(uri, parameters, payload, headers, "application/xml", httpMethod, 0L);
                    if (urlConnection != null)
                    { 
                        // start connection
                        urlConnection.connect();
                        // connect and getResponseCode may throw I/O exceptions, which reach the
                        // caller after the finally block disconnects.
                        int responseCode = urlConnection.getResponseCode();
                        // check for a successful response code
                        if (HttpUtils.isHttpSuccessful(responseCode))
                        {
                            // use xml parser to parse the response
                            response = _xmlParser.parseSignInResponse(urlConnection.getInputStream());
                        }
                        else
                        {
                            // Only the status is recorded, and the token and errorCode stay null.
                            response.httpResponseCode = responseCode;
                            DpsLog.e(DpsLogCategory.ENTITLEMENT, "Unsuccessful response code [%d] received from direct entitlement server.", responseCode);
                        }
                    }
                    else
                    {
                        DpsLog.e(DpsLogCategory.ENTITLEMENT, "no connection available for host: %s", endpoint);
                    }
                }
                else
                {
                    DpsLog.e(DpsLogCategory.ENTITLEMENT, "direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted.");
                }
            }            
            finally
            {
                if (urlConnection != null)
                {
                    // Disconnecting happens only after the body has been fully parsed, since
                    // parsing runs inside the try block.
                    urlConnection.disconnect();
                }
            }
           
            if (response == null)
            {
                // This keeps the method from returning null, even if the parser returns null.
                response = new DirectEntitlementResponse();
            }
        }
        else
        {
            DpsLog.e(DpsLogCategory.ENTITLEMENT, "username or password was null or empty");
        }
        return response;
    }
}
