/*
 * Produces CommonApplicationApiEntityResult objects from API results. The base class fills the
 * fields shared by works, applications and ideas into that type, and the override of the
 * application overload then adds cost, count and work-file fields. Works and ideas keep the base
 * behaviour.
 */
package org.elteren.common.util;

import java.util.ArrayList;
import java.util.List;

import org.elteren.common.api.entity.ApiAppWorkFile;
import org.elteren.common.api.entity.ApiApplication;
import org.elteren.common.result.entity.CommonAppWorkFileEntityResult;
import org.elteren.common.result.entity.CommonApplicationApiEntityResult;

/**
 * <ol>
 * <li>
 * アプリケーションエンティティのAPI返却種別クラスをアプリケーションエンティティの一般返却種別クラスに変換する処理を行うクラス</li>
 * </ol>
 */
public class LinkCommonAppApiResultConverter extends
        LinkCommonApiResultConverter<CommonApplicationApiEntityResult> {

    public LinkCommonAppApiResultConverter() {
        // Supplies the class the base creates by reflection for every entity result.
        super(CommonApplicationApiEntityResult.class);
    }

    /**
     * アプリケーションAPI返却種別クラスを取得して内部メンバに値を設定して返します．
     */
    @Override
    public CommonApplicationApiEntityResult getCommonEntityResult(ApiApplication apiApp,
            String langCode) {

        CommonApplicationApiEntityResult commonAppResult = null;
        // A null application returns null here, while the base returns a blank instance.
        if (apiApp != null) {
            commonAppResult = super.getCommonEntityResult(apiApp, langCode);
            // The base yields null when the result class cannot be instantiated, and then no extra
            // fields are set.
            if(commonAppResult != null){
                commonAppResult.setAnnualCost(apiApp.getAnnualCost());
                commonAppResult.setLikeCount(apiApp.getLikeCount());
                commonAppResult.setRunCount(apiApp.getRunCount());
                commonAppResult.setUnlikeCount(apiApp.getUnlikeCount());
                commonAppResult.setInitialCost(apiApp.getInitialCost());
                // The work-file list is left unset when the application has no work files.
                if (apiApp.getAppWorkFiles() != null && apiApp.getAppWorkFiles().size() > 0) {
                    List<CommonAppWorkFileEntityResult> appWorkFiles = new ArrayList<CommonAppWorkFileEntityResult>();

                    // Each work file is copied field by field into a new result object, keeping
                    // the source order.
                    for (ApiAppWorkFile apiAppWorkFile : apiApp.getAppWorkFiles()) {
                        CommonAppWorkFileEntityResult appWorkFile = new CommonAppWorkFileEntityResult();
                        appWorkFile.setAppId(apiAppWorkFile.getAppId());
                        appWorkFile.setCreatedDate(apiAppWorkFile.getCreatedDate());
                        appWorkFile.setFileName(apiAppWorkFile.getFileName());
                        appWorkFile.setSelected(apiAppWorkFile.isSelected());
                        appWorkFile.setTag(apiAppWorkFile.getTag());
                        appWorkFile.setWorkId(apiAppWorkFile.getWorkId());
                        appWorkFiles.add(appWorkFile);
                    }
                    commonAppResult.setAppWorkFiles(appWorkFiles);
                }
            }

        }

        return commonAppResult;

    }
}
