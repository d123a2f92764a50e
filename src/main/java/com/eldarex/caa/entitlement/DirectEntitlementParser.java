/*
 * Builds the XML credentials body for a sign-in request and reads the XML sign-in reply into a
 * DirectEntitlementResponse. createCredentialsPayload escapes both values for XML content and
 * fills a fixed template. parseSignInResponse walks the children of the root element with the pull
 * parser helpers from BaseXmlParser (createParser, skipTag, readXmlTextNoFail), taking the result
 * attributes and the authToken text. Read, XML and number errors are rethrown wrapped in
 * DirectEntitlementParserException, and any stream that was passed in is closed before the method
 * returns.
 */
package com.eldarex.caa.entitlement;

import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;
import com.eldarex.caa.utils.BaseXmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class builds the direct entitlement credentials payload and parses the sign-in response.
 * 
 */
@Singleton
public class DirectEntitlementParser extends BaseXmlParser 
{
    @Inject
    DirectEntitlementParser()
    {
    }
    
    public String createCredentialsPayload(String emailAddress, String password) throws DirectEntitlementParserException
    {
        Escaper escaper = XmlEscapers.xmlContentEscaper();
        // A null argument becomes an empty string, so a null email yields an empty emailAddress
        // element, and the escaper turns markup characters into entities, so "a&b" becomes
        // "a&amp;b".
        String email = escaper.escape((emailAddress != null) ? emailAddress : "");
        String pwd = escaper.escape((password != null) ? password : "");
        // A null Locale means String.format applies no localization, and with only %s fields the
        // output does not depend on the device locale.
        return String.format((Locale)null, "<credentials><emailAddress>%s</emailAddress><password>%s</password></credentials>", email, pwd);
    }
    
    public DirectEntitlementResponse parseSignInResponse(InputStream signInResultStream) throws DirectEntitlementParserException
    {
        // The response starts with its defaults of -1 and nulls, and a null stream returns it
        // unchanged.
        DirectEntitlementResponse response = new DirectEntitlementResponse();
        if (signInResultStream != null)
        {
            try
            {                
                XmlPullParser xmlParser = createParser(signInResultStream);
                // Iterate through the children of the root element
                while (xmlParser.next() != XmlPullParser.END_TAG)
                {
                    // Only start tags are acted on, and text or other events between children are
                    // passed over by the loop.
                    if (xmlParser.getEventType() == XmlPullParser.START_TAG)
                    {
                        String tag = xmlParser.getName();
                        if (tag.equals("result"))
                        {                        
                            // A missing httpResponseCode attribute makes parseInt receive null and
                            // throw NumberFormatException, which is wrapped below; for example,
                            // "200" is stored as 200.
                            response.httpResponseCode = Integer.parseInt(xmlParser.getAttributeValue(null, "httpResponseCode"));
                            response.errorCode = xmlParser.getAttributeValue(null, "errorCode");
                        }
                        else if (tag.equals("authToken"))
                        {
                            // Extract the token
                            response.token = readXmlTextNoFail(xmlParser);
                        }
                        else
                        {
                            // unknown tag - keep going
                            skipTag(xmlParser);
                        }
                    }
                } 
            }
            catch (IOException e)
            {
                throw new DirectEntitlementParserException(e);
            }
            catch (XmlPullParserException e)
            {
                throw new DirectEntitlementParserException(e);
            }
            catch (NumberFormatException e)
            {
                throw new DirectEntitlementParserException(e);
            }
            finally
            {
                if (signInResultStream != null)
                {
                    try
                    {
                        // Close failures are swallowed so they cannot replace a parse exception
                        // already being thrown or discard a parsed result.
                        signInResultStream.close();
                    }
                    catch(Exception ex)
                    {
                    }
                }
            }
        }
        return response;
    }
}
