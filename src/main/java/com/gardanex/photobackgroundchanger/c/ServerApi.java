/*
 * Fetches two XML listings over HTTP GET and turns them into lists: the sub-categories of category
 * 1 and the images of one sub-category. Both methods follow the same steps: check the network, run
 * the request, keep the body in a ServerResponse only on status 200, then parse it with XmlParser.
 * They block on the network, so they must run off the UI thread; when offline they post a dialog
 * runnable back with runOnUiThread and return an empty list. Failures never throw to the caller;
 * they yield whatever list was built so far.
 */
package com.gardanex.photobackgroundchanger.c;

import android.app.Activity;
import android.util.Log;

import com.gardanex.photobackgroundchanger.d.CategoryInfo;
import com.gardanex.photobackgroundchanger.d.ItemInfo;
import com.gardanex.photobackgroundchanger.e.ImageUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServerApi {
    /**
     * Base address that both endpoints are appended to, so it must end with a slash; it is public
     * and static, so changing it redirects every later request.
     */
    public static String serverUrl = "http://www.backgrounds.example/BackgroundChangerapplenew/api/";

    /**
     * Returns one CategoryInfo per SubCategory element, in document order; the list is empty when
     * offline, when the request fails or when the reply is not 200.
     */
    public ArrayList<CategoryInfo> getSubCategories(Activity p_activity) {
        ArrayList<CategoryInfo> l_arrayList = new ArrayList<>();
        ServerResponse l_serverResponse;
        l_serverResponse = new ServerResponse();

        HttpClient ll_httpClient = new DefaultHttpClient();

        if (ImageUtils.isNetworkAvailable(p_activity) == true)
        {
            HttpGet ll_httpGet = new HttpGet( serverUrl + "xml_getsubcategory.aspx?catid=1");

            try {
                // The reply fields are reset only after execute returns; if execute throws, the
                // new ServerResponse keeps its null body and parsing is skipped.
                HttpResponse ll_httpResponse = ll_httpClient.execute(ll_httpGet);
                l_serverResponse.setSuccess(false);
                l_serverResponse.setError(null);
                l_serverResponse.setBody(null);
                Log.d("serverapi", "" + ll_httpResponse.getStatusLine().getStatusCode());
                HttpEntity ll_httpEntity = ll_httpResponse.getEntity();

                // A reply without an entity leaves the body null, so nothing is parsed.
                if (ll_httpEntity != null) {
                    String ll_retSrc = EntityUtils.toString(ll_httpEntity);
                    Log.d("serverapi", "Response: " + ll_retSrc);
                    // Only a 200 reply keeps its text as the body; any other status stores it as
                    // the error, which is not read here, so the method returns an empty list.
                    if (ll_httpResponse.getStatusLine().getStatusCode() == 200) {
                        l_serverResponse.setSuccess(true);
                        l_serverResponse.setBody(ll_retSrc);
                    }
                    else {
                        l_serverResponse.setError(ll_retSrc);
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Parsing has its own try, so a malformed document or a missing element is logged
                // and the list collected up to that point is returned.
                if (l_serverResponse.getBody() != null) {
                    XmlParser l_parser = new XmlParser();
                    Element l_element = l_parser.parse(l_serverResponse.getBody());
                    NodeList l_nodeList = l_element.getElementsByTagName("SubCategory");

                    for (int l_nodeCount = 0; l_nodeCount < l_nodeList.getLength(); l_nodeCount++) {
                        Element l_element1 = (Element) l_nodeList.item(l_nodeCount);
                        CategoryInfo l_categoryInfo = new CategoryInfo();
                        String l_tag = l_parser.getTagValue(l_element1, "Message");

                        // The first element whose Message contains Error ends the scan with only
                        // the items before it; for example, elements A, B and then an error return
                        // [A, B]. A null Message value throws here and is caught below with the
                        // same result.
                        if (l_tag.contains("Error")) {
                            return l_arrayList;
                        }
                        l_categoryInfo.setId(l_parser.getTagValue(l_element1, "SubcatId"));
                        l_categoryInfo.setLabel(l_parser.getTagValue(l_element1, "SubCategoryName"));
                        l_categoryInfo.setDefaultFlag(l_parser.getTagValue(l_element1, "DefaultFlag"));
                        l_arrayList.add(l_categoryInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            // Offline: the dialog has to be shown on the UI thread, so it is posted there and the
            // empty list is returned at once.
            p_activity.runOnUiThread(new NoNetworkRunnable(this, p_activity));
        }
        return l_arrayList;
    }

    /**
     * Same flow as getSubCategories, but it requests the images of sub-category p_imageId and
     * returns one ItemInfo per Image element, holding its full and thumbnail URLs.
     */
    public ArrayList<ItemInfo> getSubCategoryImages(Activity p_activity, int p_imageId) {
        ArrayList<ItemInfo> l_arrayList = new ArrayList<>();
        ServerResponse l_serverResponse;
        l_serverResponse = new ServerResponse();

        HttpClient ll_httpClient = new DefaultHttpClient();

        if (ImageUtils.isNetworkAvailable(p_activity) == true)
        {
            HttpGet ll_httpGet = new HttpGet( serverUrl + "xml_getsubcategoryimages.aspx?subcid="+(p_imageId) );

            try {
                HttpResponse ll_httpResponse = ll_httpClient.execute(ll_httpGet);
                l_serverResponse.setSuccess(false);
                l_serverResponse.setError(null);
                l_serverResponse.setBody(null);
                Log.d("serverapi", "" + ll_httpResponse.getStatusLine().getStatusCode());
                HttpEntity ll_httpEntity = ll_httpResponse.getEntity();

                if (ll_httpEntity != null) {
                    String ll_retSrc = EntityUtils.toString(ll_httpEntity);
                    Log.d("serverapi", "Response: " + ll_retSrc);
                    if (ll_httpResponse.getStatusLine().getStatusCode() == 200) {
                        l_serverResponse.setSuccess(true);
                        l_serverResponse.setBody(ll_retSrc);
                    }
                    else {
                        l_serverResponse.setError(ll_retSrc);
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (l_serverResponse.getBody() != null) {
                    XmlParser l_parser = new XmlParser();
                    Element l_element = l_parser.parse(l_serverResponse.getBody());
                    NodeList l_nodeList = l_element.getElementsByTagName("Image");

                    for (int l_nodeCount = 0; l_nodeCount < l_nodeList.getLength(); l_nodeCount++) {
                        Element l_element1 = (Element) l_nodeList.item(l_nodeCount);
                        ItemInfo l_itemInfo = new ItemInfo();
                        String l_tag = l_parser.getTagValue(l_element1, "Message");

                        // As above, an Error message stops the scan and returns only the earlier
                        // images.
                        if (l_tag.contains("Error")) {
                            return l_arrayList;
                        }
                        l_itemInfo.setImageUrl(l_parser.getTagValue(l_element1, "SubCatImage"));
                        l_itemInfo.setThumbnailUrl(l_parser.getTagValue(l_element1, "SubThumbnail"));
                        l_arrayList.add(l_itemInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            p_activity.runOnUiThread(new NoNetworkImagesRunnable(this, p_activity));
        }
        return l_arrayList;
    }
}
