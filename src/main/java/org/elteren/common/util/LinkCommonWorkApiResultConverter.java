/*
 * Turns an ApiWork into a CommonWorkApiEntityResult for a language code. The parent converter
 * first builds and fills the base result. This class then adds the work's file list and its like,
 * unlike, download and application counts. Each work file is copied field by field into a
 * CommonWorkFileEntityResult, and its license, if present, into a CommonLicenseResult.
 */
package org.elteren.common.util;

import java.util.ArrayList;
import java.util.List;

import org.elteren.common.api.entity.ApiLicense;
import org.elteren.common.api.entity.ApiWork;
import org.elteren.common.api.entity.ApiWorkFile;
import org.elteren.common.result.entity.CommonLicenseResult;
import org.elteren.common.result.entity.CommonWorkApiEntityResult;
import org.elteren.common.result.entity.CommonWorkFileEntityResult;

public class LinkCommonWorkApiResultConverter extends LinkCommonApiResultConverter<CommonWorkApiEntityResult> {

    public LinkCommonWorkApiResultConverter() {
        super(CommonWorkApiEntityResult.class);
    }

    @Override
    public CommonWorkApiEntityResult getCommonEntityResult(ApiWork apiWork, String langCode) {
        CommonWorkApiEntityResult commonApiWorkResult = null;
        if (apiWork != null) {

            commonApiWorkResult = super.getCommonEntityResultFilledInstance(apiWork,langCode);

            // Work files are set only when the list has at least one element. For a null or empty
            // list setWorkFiles is never called, so the result keeps what the parent left there.
            if(apiWork.getWorkFiles()!=null&&apiWork.getWorkFiles().size()>0) {
                List<CommonWorkFileEntityResult> workFileList = new ArrayList<CommonWorkFileEntityResult>();
                for (ApiWorkFile apiWorkFile: apiWork.getWorkFiles()) {
                    CommonWorkFileEntityResult workFileResult =new CommonWorkFileEntityResult();
                    workFileResult.setCreatedDate(apiWorkFile.getCreatedDate());
                    workFileResult.setDeleteFlag(apiWorkFile.getDeleteFlag());
                    workFileResult.setDownloadCount(apiWorkFile.getDownloadCount());
                    workFileResult.setFileName(apiWorkFile.getFileName());
                    workFileResult.setFileResource(apiWorkFile.getFileResource());
                    workFileResult.setFileType(apiWorkFile.getFileType());
                    // A file without a license gets a null license, not an empty license result.
                    workFileResult.setLicense(getCommonLiceneseResult(apiWorkFile.getLicense()));
                    workFileResult.setVersion(apiWorkFile.getVersion());
                    workFileList.add(workFileResult);
                }
                commonApiWorkResult.setWorkFiles(workFileList);
            }
            commonApiWorkResult.setLikeCount(apiWork.getLikeCount());
            commonApiWorkResult.setUnlikeCount(apiWork.getUnlikeCount());
            commonApiWorkResult.setDownloadCount(apiWork.getDownloadCount());
            // The API's appCount is stored as the result's application count.
            commonApiWorkResult.setApplicationCount(apiWork.getAppCount());    
        }

        return commonApiWorkResult;
    }
    
    /**
     * Copies only the name and url, and returns null for a null license.
     */
    private CommonLicenseResult getCommonLiceneseResult(ApiLicense apiLicense) {
        if(apiLicense !=null) {
            CommonLicenseResult licenseResult = new CommonLicenseResult();
            licenseResult.setName(apiLicense.getName());
            licenseResult.setUrl(apiLicense.getUrl());
            return licenseResult;
        }
        return null;
    }
}
