/*
 * Maps ApiWorkFile objects, singly or as a list, into CommonWorkFileEntityResult objects. It
 * copies the file's created date, delete flag, download count, name, resource, type, version and
 * license. The list method calls the single-file method for each element, and that method calls
 * the license helper, which copies a license's name and url.
 */
package org.elteren.common.util;

import java.util.ArrayList;
import java.util.List;

import org.elteren.common.api.entity.ApiLicense;
import org.elteren.common.api.entity.ApiWorkFile;
import org.elteren.common.result.entity.CommonLicenseResult;
import org.elteren.common.result.entity.CommonWorkFileEntityResult;

public class LinkCommonWorkFileApiResultConverter extends LinkCommonApiResultConverter<CommonWorkFileEntityResult> {

    public LinkCommonWorkFileApiResultConverter() {
        super(CommonWorkFileEntityResult.class);
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Otherwise the output has
     * the same size and order as the input.
     */
    public List<CommonWorkFileEntityResult> getCommonEntityResult(List<ApiWorkFile> workFiles) {
        List<CommonWorkFileEntityResult> workFileResults = null;
        if(workFiles!=null&&workFiles.size()>0) {
            workFileResults = new ArrayList<CommonWorkFileEntityResult>();
            for (ApiWorkFile apiWorkFile:workFiles) {
                // A null element yields a null entry, because the single-file method returns null
                // for null input.
                CommonWorkFileEntityResult workFileResult = getCommonEntityResult(apiWorkFile);
                workFileResults.add(workFileResult);
            }
        }
        return workFileResults;
    }

    /**
     * Returns null for a null file. Field values are copied as they are, with no defaults filled
     * in.
     */
    public CommonWorkFileEntityResult getCommonEntityResult(ApiWorkFile apiWorkFile) {
        CommonWorkFileEntityResult commonApiWorkFileResult = null;
        if (apiWorkFile != null) {
            commonApiWorkFileResult = new CommonWorkFileEntityResult();
            commonApiWorkFileResult.setCreatedDate(apiWorkFile.getCreatedDate());
            commonApiWorkFileResult.setDeleteFlag(apiWorkFile.getDeleteFlag());
            commonApiWorkFileResult.setDownloadCount(apiWorkFile.getDownloadCount());
            commonApiWorkFileResult.setFileName(apiWorkFile.getFileName());
            commonApiWorkFileResult.setFileResource(apiWorkFile.getFileResource());
            commonApiWorkFileResult.setFileType(apiWorkFile.getFileType());
            commonApiWorkFileResult.setLicense(getCommonLiceneseResult(apiWorkFile.getLicense()));
            commonApiWorkFileResult.setVersion(apiWorkFile.getVersion());
        }
        return commonApiWorkFileResult;
    }
    
    /**
     * Declared protected so subclasses can reuse it. A null license maps to null, not to an empty
     * result.
     */
    protected CommonLicenseResult getCommonLiceneseResult(ApiLicense apiLicense) {
        if(apiLicense !=null) {
            CommonLicenseResult licenseResult = new CommonLicenseResult();
            licenseResult.setName(apiLicense.getName());
            licenseResult.setUrl(apiLicense.getUrl());
            return licenseResult;
        }
        return null;
    }
}
