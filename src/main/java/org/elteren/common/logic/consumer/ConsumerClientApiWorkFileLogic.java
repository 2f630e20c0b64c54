/*
 * Builds consumer API requests against a configured link data system for work files and the map
 * points in a named file, passing each builder to the inherited getApiResult. The constructors
 * store the base URL, the credentials and the format, which is XML unless one is given. Each query
 * method adds its parameters to a UrlStringBuilder rooted at that base URL.
 */
package org.elteren.common.logic.consumer;

import java.util.List;

import org.elteren.common.api.entity.ApiMapPoint;
import org.elteren.common.api.entity.ApiWorkFile;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.util.UrlStringBuilder;
import org.elteren.service.entity.type.FileType;

public class ConsumerClientApiWorkFileLogic extends AbstractConsumerClientApiLogic {

    public ConsumerClientApiWorkFileLogic(String linkDataSystemUrl, String httpCredentialUsername, String httpCredentialPassword) {
        callingSystemUrl = linkDataSystemUrl;
        this.httpCredentialUsername = httpCredentialUsername;
        this.httpCredentialPassword = httpCredentialPassword;
        format = ApiDataInterchangeUtil.OutPutFormat.XML;
    }

    public ConsumerClientApiWorkFileLogic(String linkDataSystemUrl, String httpCredentialUsername, String httpCredentialPassword, ApiDataInterchangeUtil.OutPutFormat format) {
        callingSystemUrl = linkDataSystemUrl;
        this.httpCredentialUsername = httpCredentialUsername;
        this.httpCredentialPassword = httpCredentialPassword;
        this.format = format;
    }

    public List<ApiMapPoint> getApiMapPointsByWorkIdAndFileName(long workId, String fileName) {
        UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/workFileMapPoints.action");
        usb.addParam("workId", workId);
        usb.addParam("fileName", fileName);
        // Uses the one-argument getApiResult, so no sort or paging values are sent, unlike the
        // user lookups.
        return getApiResult(usb);
    }

    public List<ApiWorkFile> getApiWorkFIlesByWorkIdAndType(List<Long> workIds, FileType fileType) {
        UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/workFilesByWorkIdsAndType.action");
        usb.addParam("workIds", workIds);
        // Calls toString on fileType, so a null fileType throws a NullPointerException before any
        // request is made.
        usb.addParam("fileType", fileType.toString());
        return getApiResult(usb);
    }

}
