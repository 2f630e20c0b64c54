/*
 * Converts API result objects for works, applications, ideas, users, tags, SNS entries and user
 * info messages into common result objects, creating the entity result type from the class passed
 * to the constructor. A mixed list enters through getConvertedToCommonApiResults, where
 * getCommonResult picks the overloaded getCommonEntityResult by runtime type, and that method
 * delegates to getCommonEntityResultFilledInstance to fill the fields the three entity kinds
 * share. Users, tags and localized strings are filled along the way by getUser,
 * getCommonTagResults and getValueInCurrenrLang, so all nested objects use the same language code.
 * Subclasses extend the output by overriding getCommonEntityResult, getUser or getUserSubTypeClass
 * and calling back into these methods. The only instance state is the result class, set once in
 * the constructor.
 */
package org.elteren.common.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.elteren.common.api.entity.ApiApplication;
import org.elteren.common.api.entity.ApiIdea;
import org.elteren.common.api.entity.ApiLangValue;
import org.elteren.common.api.entity.ApiSns;
import org.elteren.common.api.entity.ApiTag;
import org.elteren.common.api.entity.ApiUser;
import org.elteren.common.api.entity.ApiUserInfoMessage;
import org.elteren.common.api.entity.ApiWork;
import org.elteren.common.result.entity.CommonApiEntityResult;
import org.elteren.common.result.entity.CommonSnsResult;
import org.elteren.common.result.entity.CommonTagResult;
import org.elteren.common.result.entity.CommonUserInfoMessage;
import org.elteren.common.result.entity.CommonUserResult;
import org.elteren.common.result.entity.ResultType;
import org.elteren.service.entity.type.SecurityLevel;

/**
 * <ol>
 * <li>システムエンティティのAPI返却種別クラスをシステムエンティティの一般返却種別クラスに変換する処理を行う共通抽象クラス</li>
 * </ol>
 */
public abstract class LinkCommonApiResultConverter<ChildEntityResult extends CommonApiEntityResult> {

    /**
     * システムエンティティの一般返却種別クラス
     */
    private Class<ChildEntityResult> clazz;

    /**
     * @param clazz
     */
    protected LinkCommonApiResultConverter(Class<ChildEntityResult> clazz) {
        super();
        // The class is the only state and is read on every getInstance call, so it must have an
        // accessible no-argument constructor; otherwise getInstance yields null instead of a
        // result.
        this.clazz = clazz;
    }

    /**
     * 
     * システムエンティティのAPI返却種別クラスをシステムエンティティの一般返却種別クラスに変換する処理を行う変換メソッド
     * 
     * @param resultList入力データ変換対象API返却リスト
     * @param langCode言語コード
     * @return システムエンティティの一般返却種別クラスのリスト
     */
    public <T> List<ChildEntityResult> getConvertedToCommonApiResults(List<T> resultList,
            String langCode) {

        // Always returns a list, empty for null or empty input, unlike the user and message list
        // methods, which return null in that case.
        List<ChildEntityResult> commonResults = new ArrayList<ChildEntityResult>();

        if (resultList != null && resultList.size() > 0) {
            for (T apiEntity : resultList) {
                // Elements that are not an ApiWork, ApiApplication or ApiIdea come back as null
                // here and are skipped.
                ChildEntityResult result = getCommonResult(apiEntity, langCode);
                // Results that report themselves unavailable are dropped, so the output can be
                // shorter than the input; for example, [work, "x", idea] with an unavailable idea
                // yields one element.
                if (result != null && result.isAvailable()) {
                    commonResults.add(result);
                }
            }

        }
        return commonResults;
    }

    /**
     * システム利用者のAPI返却種別クラスをシステム利用者の一般返却種別クラスに変換する処理を行う変換メソッド
     * 
     * @param userList入力データ変換対象システム利用者のリスト
     * @param langCode言語コード
     * @return システム利用者の一般返却種別クラスのリスト
     */
    public <T extends CommonUserResult> List<T> getConvertedToCommonUserResults(
            List<ApiUser> userList, String langCode) {

        // Stays null for null or empty input, so callers must check for null rather than for an
        // empty list.
        List<T> commonUserList = null;

        if (userList != null && userList.size() > 0) {
            commonUserList = new ArrayList<T>();
            for (ApiUser apiUser : userList) {
                // Goes through the overridable getUser, so a subclass can make the elements its
                // own user type; the generic T is unchecked and must match what
                // getUserSubTypeClass returns.
                T userEsult = getUser(apiUser, langCode);
                // A null ApiUser still adds an unfilled user instance; nothing is skipped, so the
                // output size equals the input size.
                commonUserList.add(userEsult);
            }
        }
        return commonUserList;

    }

    /**
     * 分析支援エンティティのAPI返却種別クラスを分析支援エンティティの一般返却種別クラスに変換する処理を行う変換メソッド
     * 
     * @param apiWork入力データ変換対象分析支援
     * @return ChildEntityResult
     */
    public ChildEntityResult getCommonEntityResult(ApiWork apiWork, String langCode) {
        // The three public overloads are the hooks a subclass overrides to add type-specific
        // fields after calling super for the shared ones.
        return getCommonEntityResultFilledInstance(apiWork, langCode);
    }

    /**
     * アイデアエンティティのAPI返却種別クラスをアイデアエンティティの一般返却種別クラスに変換する処理を行う変換メソッド
     * 
     * @param apiIdea入力データ変換対象アイデア
     * @return ChildEntityResult
     */
    public ChildEntityResult getCommonEntityResult(ApiIdea apiIdea, String langCode) {
        return getCommonEntityResultFilledInstance(apiIdea, langCode);
    }

    /**
     * アプリケーションエンティティのAPI返却種別クラスをアプリケーションエンティティの一般返却種別クラスに変換する処理を行う変換メソッド
     * 
     * @param apiApp入力データ変換対象アプリケーション
     * @return ChildEntityResult
     */
    public ChildEntityResult getCommonEntityResult(ApiApplication apiApp, String langCode) {
        return getCommonEntityResultFilledInstance(apiApp, langCode);
    }

    /**
     * システムエンティティのAPI返却種別クラスをシステムエンティティの一般返却種別クラスに変換する処理を行う変換共通メソッド
     * 
     * @return T(ChildEntityResult)
     */
    private <T> ChildEntityResult getCommonResult(T apiEntity, String langCode) {
        ChildEntityResult commonEntityresult = null;
        // Dispatches through the public overloads, not straight to the fill methods, so a subclass
        // override of getCommonEntityResult is also used for list conversion.
        if (apiEntity instanceof ApiWork) {
            commonEntityresult = getCommonEntityResult((ApiWork) apiEntity, langCode);
        } else if (apiEntity instanceof ApiApplication) {
            commonEntityresult = getCommonEntityResult((ApiApplication) apiEntity, langCode);
        } else if (apiEntity instanceof ApiIdea) {
            commonEntityresult = getCommonEntityResult((ApiIdea) apiEntity, langCode);
        }
        return commonEntityresult;
    }

    /**
     * 一般共通返却種別のインスタンスを作成するメソッド
     * 
     * @param clazz
     * @return T
     */
    private ChildEntityResult getInstance(Class<ChildEntityResult> clazz) {
        try {
            // Reflective creation; any instantiation failure is printed and null is returned
            // instead of an exception.
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 一般ユーザーのサブクラスのインスタンスを作成するメソッド．サブクラスもこのクラスのメソッドを呼び出すことで，
     * 自動的にサブクラスのインスタンスを生成します．
     * 
     * @param clazz
     * @return T
     */
    private <T extends CommonUserResult> T getUserSubTypeInstance(Class<T> clazz) {
        try {
            // Same reflective creation for the user type chosen by getUserSubTypeClass; failure
            // also yields null.
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * システム利用者のAPI返却種別クラスからシステム利用者の一般返却種別クラスに変換する処理を行う変換メソッド<br/>
     * ユーザークラスを継承して独自のユーザークラスを作成した場合には<br/>
     * <code>LinkCommonApiResultConverter </code>
     * クラスを継承して<code>getUser</code>のオーバーライドを行うことができます．<br/>
     * またサブクラスで冗長なコードを削減する目的でこのクラスの<code>getUser</code>
     * メソッドを公開していますのでサブクラスからの直接の呼び出し可能です．<br/>
     * もし個別のユーザに対して独自の処理を行う場合は
     * <code>getUserSubTypeClass</code>もオーバーライドしてください。<br/>
     * もし個別のユーザに対して独自処理を行わない場合にはオーバーライドの必要はありません。
     * 
     * @param apiUser
     *            入力データ変換対象システムエンティティ作成者
     * @param langCode
     *            言語コード
     * @return T
     */
    public <T extends CommonUserResult> T getUser(ApiUser apiUser, String langCode) {
        // The concrete type comes from getUserSubTypeClass, so overriding that method alone
        // changes the type every conversion path produces.
        T user = getUserSubTypeInstance(getUserSubTypeClass());
        // A null ApiUser returns the blank instance rather than null, so created-user and
        // collaborator fields are never null for a missing user.
        if (apiUser != null) {
            user.setId(apiUser.getId());
            user.setImageUrl(apiUser.getEntityImageUrl());
            // Name and description are picked for langCode, falling back to the first entry when
            // no language matches.
            user.setName(getValueInCurrenrLang(apiUser.getNames(), langCode));
            user.setNoImageUrl(apiUser.getEntityNoImageUrl());
            user.setDescription(getValueInCurrenrLang(apiUser.getDescriptions(), langCode));
            user.setUrl(apiUser.getUrl());
            user.setAccount(apiUser.getAccount());
            user.setEmail(apiUser.getEmail());
            user.setPopularity(apiUser.getPopularity());
            user.setBelongsTo(apiUser.getBelongsTo());
            user.setUserAccountSystemUrl(apiUser.getEntityUrl());
            // Tags are null, not empty, when the user has no tags or langCode is blank.
            user.setUserTags(getCommonTagResults(apiUser.getTags(), langCode));
            user.setCreatedDate(apiUser.getCreatedDate());
            user.setUpdatedDate(apiUser.getUpdatedDate());
            // SNS entries are null when the user has none.
            user.setUserSnsList(getCommonSnsResult(apiUser.getSnsList()));
        }
        return user;
    }

    /**
     * API返却種別一般ユーザークラスのサブクラス取得メソッド<br/>
     * ユーザークラスを継承して独自のユーザークラスを作成した場合にこのメソッドを<br/>
     * オーバライドしてください．
     * 
     * @return Class<T>
     */
    public <T extends CommonUserResult> Class<T> getUserSubTypeClass() {
        // The cast through the raw Class lets the default CommonUserResult class be returned under
        // any T; overrides return a subclass.
        return (Class<T>) (Class) CommonUserResult.class;
    }

    /**
     * システム利用者のAPI返却種別クラスからシステム利用者の一般返却種別クラスに変換する処理を行う変換メソッド
     * 
     * @param apiUserCommonMessage
     *            入力データ変換対象システムエンティティ作成者
     * @param langCode
     *            言語コード
     * @return CommonUserInfoMessage
     */
    public CommonUserInfoMessage getCommonUserInfoMessage(ApiUserInfoMessage apiUserCommonMessage,
            String langCode) {
        CommonUserInfoMessage userInfoMessage = new CommonUserInfoMessage();
        // A null message still returns a new, empty CommonUserInfoMessage.
        if (apiUserCommonMessage != null) {
            userInfoMessage.setCode(apiUserCommonMessage.getCode());
            userInfoMessage.setId(apiUserCommonMessage.getId());
            userInfoMessage.setMessage(getValueInCurrenrLang(apiUserCommonMessage.getMessage(), langCode));
            userInfoMessage.setStatus(apiUserCommonMessage.getStatus());
            // The nested user goes through getUser, so subclass user types and the blank-instance
            // rule apply here too.
            userInfoMessage.setUser(getUser(apiUserCommonMessage.getUser(), langCode));
            userInfoMessage.setUserId(apiUserCommonMessage.getUserId());
        }
        return userInfoMessage;
    }

    /**
     * システム利用者のAPI返却種別クラスのリストからシステム利用者の一般返却種別クラスのリストに変換する処理を行う変換メソッド
     * 
     * @param apiUserCommonMessages
     *            入力データ変換対象システムエンティティ作成者のリスト
     * @param langCode
     *            言語コード
     * @return 一般返却種別クラスのリスト
     */
    public List<CommonUserInfoMessage> getCommonUserInfoMessages(
            List<ApiUserInfoMessage> apiUserCommonMessages, String langCode) {
        // Null for null or empty input, like getConvertedToCommonUserResults, and one element per
        // input including null ones.
        List<CommonUserInfoMessage> userInfoMessages = null;
        if (apiUserCommonMessages != null && apiUserCommonMessages.size() > 0) {
            userInfoMessages = new ArrayList<CommonUserInfoMessage>();
            for (ApiUserInfoMessage apiUserInfoMsg : apiUserCommonMessages) {
                CommonUserInfoMessage commonUserInfoMessage = getCommonUserInfoMessage(apiUserInfoMsg,
                        langCode);
                userInfoMessages.add(commonUserInfoMessage);
            }
        }
        return userInfoMessages;
    }

    /**
     * 共同編集者のリストを返却種別クラスのリストに変換する処理を行うメソッド
     * 
     * @param apiUserCollaborators
     *            入力データ変換対象システムエンティティ作成者
     * @param langCode
     *            言語コード
     * @return List<CommonUserResult>
     */
    protected List<CommonUserResult> getCollaboratorList(List<ApiUser> apiUserCollaborators,
            String langCode) {

        // Like getConvertedToCommonUserResults, but the list is typed to the base
        // CommonUserResult; null when there are no collaborators.
        List<CommonUserResult> collaboratorList = null;

        if (apiUserCollaborators != null && apiUserCollaborators.size() > 0) {
            collaboratorList = new ArrayList<CommonUserResult>();
            for (ApiUser apiUser : apiUserCollaborators) {
                CommonUserResult commonUserResult = getUser(apiUser, langCode);
                collaboratorList.add(commonUserResult);
            }
        }

        return collaboratorList;
    }

    /**
     * タグAPI返却種別クラスのリストからタグ一般返却種別クラスのリストに変換する処理を行う変換メソッド
     * 
     * @param apiTags
     *            APIタグリスト
     * @param langCode
     *            言語コード
     * @return List<CommonTagResult>
     */
    protected List<CommonTagResult> getCommonTagResults(List<ApiTag> apiTags, String langCode) {
        // A blank langCode returns null even when tags exist; for example, a langCode of " " drops
        // all tags.
        if (apiTags != null && apiTags.size() > 0 && StringUtils.isNotBlank(langCode)) {
            List<CommonTagResult> commonTagResults = new ArrayList<CommonTagResult>();
            for (ApiTag apiTag : apiTags) {
                CommonTagResult commonTagResult = getCommonTagResult(apiTag, langCode);
                // Null entries in the tag list are skipped, so the result may be shorter than
                // apiTags.
                if (commonTagResult != null) {
                    commonTagResults.add(commonTagResult);
                }
            }
            return commonTagResults;
        } else {
            return null;
        }
    }

    /**
     * タグAPI返却種別クラスからタグ一般返却種別クラスに変換する処理を行う変換メソッド
     * 
     * @param apiTag
     * @param langCode
     * @return
     */
    protected CommonTagResult getCommonTagResult(ApiTag apiTag, String langCode) {
        // Both display name and name are localized with the same language code.
        if (apiTag != null) {
            CommonTagResult commonTagResult = new CommonTagResult();
            commonTagResult.setDisplayName(getValueInCurrenrLang(apiTag.getDisplayNames(), langCode));
            commonTagResult.setName(getValueInCurrenrLang(apiTag.getNames(), langCode));
            commonTagResult.setTagId(apiTag.getTagId());
            commonTagResult.setUrl(apiTag.getUrl());
            return commonTagResult;
        } else {
            return null;
        }
    }

    /**
     * 現在ユーザーの言語の文字列を抽出し，もし一致する言語の文字列がなければ <br>
     * 取得した言語IDペアリストの先頭要素の文字列を返す.
     * 
     * @param langValuePairs
     * @return String
     */
    protected String getValueInCurrenrLang(List<ApiLangValue> langValuePairs, String langCode) {

        // Stays "" when the list is null or empty.
        String name = "";
        if (langValuePairs != null && langValuePairs.size() > 0) {
            for (ApiLangValue langValue : langValuePairs) {
                // Only the stored code is trimmed, and the match ignores case: a stored " JA "
                // matches "ja", but an argument " ja" does not match a stored "ja". Each entry
                // must have a non-null language code.
                if (langValue.getLangCode().trim().equalsIgnoreCase(langCode)) {
                    name = langValue.getValue();
                    break;
                }
            }
            // Falls back to the first entry both when no code matched and when the matched value
            // is empty; with [(en,"Tree"),(ja,"")] and "ja" the result is "Tree".
            if (StringUtils.isEmpty(name)) {
                name = langValuePairs.get(0).getValue();
            }
        }
        return name;
    }

    /**
     * 分析支援のAPI返却種別クラスを取得して内部メンバから一般返却種別クラスに値を設定して返します．<br/>
     * このメソッド自体をオーダーライドしたり，<br/>
     * また上記の統合検索一般型以外の子クラスを作成した場合には，<br/>
     * このメソッドのオーダーライド（分析支援の子クラスの<code>getCommonEntityResultFilledInstance</code>）が<br/>
     * 必要になります．<br/>
     * もし個別のユーザに対して独自の処理を行わない場合にはオーバーライドの必要はありません。
     * 
     * @param apiWork
     * @param langCode
     * @return <p>
     *         ChildEntityResult（子クラス）
     *         </p>
     */
    protected ChildEntityResult getCommonEntityResultFilledInstance(ApiWork apiWork, String langCode) {
        // A null apiWork returns the blank instance rather than null.
        ChildEntityResult result = getInstance(clazz);
        if (apiWork != null) {

            result.setCreatedDate(apiWork.getCreatedDate());
            result.setPopularity(apiWork.getPopularity());
            result.setSystemEntityImageUrl(apiWork.getEntityImageUrl());
            result.setSystemEntityName(getValueInCurrenrLang(apiWork.getNames(), langCode));
            result.setSystemEntityNoImageUrl(apiWork.getEntityNoImageUrl());
            // The three fill methods differ only in their source type and in the ResultType they
            // set: WORK here, APP and IDEA below.
            result.setResultType(ResultType.WORK);
            result.setCreatedUser(getUser(apiWork.getCreatedUser(), langCode));
            result.setUpdatedDate(apiWork.getUpdatedDate());
            result.setSystemEntityUrl(apiWork.getEntityUrl());
            result.setDescription(getValueInCurrenrLang(apiWork.getDescriptions(), langCode));
            result.setSecurityLevel(SecurityLevel.getLevel(apiWork.getSecurityLevel()));
            // Collaborators are null when the work has none.
            result.setCollaborators(getCollaboratorList(apiWork.getCollaborators(), langCode));

        }

        return result;
    }

    /**
     * アプリケーションのAPI返却種別クラスを取得して内部メンバから一般返却種別クラスに値を設定して返します．<br/>
     * このメソッド自体をオーダーライドしたり，<br/>
     * また上記の統合検索一般型以外の子クラスを作成した場合には，<br/>
     * このメソッドのオーダーライド（アプリケーションの子クラスの<code>getCommonEntityResultFilledInstance</code>
     * ）が必要になります．<br/>
     * もし個別のユーザに対して独自の処理を行わない場合にはオーバーライドの必要はありません。
     * 
     * @param apiApp
     * @param langCode
     * @return <p>
     *         ChildEntityResult（子クラス）
     *         </p>
     */
    protected ChildEntityResult getCommonEntityResultFilledInstance(ApiApplication apiApp,
            String langCode) {
        // A null apiApp returns the blank instance; the application subclass checks for null
        // before calling this path.
        ChildEntityResult result = getInstance(clazz);
        if (apiApp != null) {

            result.setCreatedDate(apiApp.getCreatedDate());
            result.setPopularity(apiApp.getPopularity());
            result.setSystemEntityImageUrl(apiApp.getEntityImageUrl());
            result.setSystemEntityName(getValueInCurrenrLang(apiApp.getNames(), langCode));
            result.setSystemEntityNoImageUrl(apiApp.getEntityNoImageUrl());
            // Marks the result as an application.
            result.setResultType(ResultType.APP);
            result.setCreatedUser(getUser(apiApp.getCreatedUser(), langCode));
            result.setUpdatedDate(apiApp.getUpdatedDate());
            result.setSystemEntityUrl(apiApp.getEntityUrl());
            result.setDescription(getValueInCurrenrLang(apiApp.getDescriptions(), langCode));
            result.setSecurityLevel(SecurityLevel.getLevel(apiApp.getSecurityLevel()));
            result.setCollaborators(getCollaboratorList(apiApp.getCollaborators(), langCode));

        }

        return result;
    }

    /**
     * アイデアのAPI返却種別クラスを取得して内部メンバから一般返却種別クラスに値を設定して返します．<br/>
     * このメソッド自体をオーダーライドしたり，<br/>
     * また上記の統合検索一般型以外の子クラスを作成した場合には，<br/>
     * このメソッドのオーダーライド（アイデアの子クラスの<code>getCommonEntityResultFilledInstance</code>）が必要になります．<br/>
     * もし個別のユーザに対して独自の処理を行わない場合にはオーバーライドの必要はありません。
     * 
     * @param apiIdea
     * @param langCode
     * @return <p>
     *         ChildEntityResult（子クラス）
     *         </p>
     */
    protected ChildEntityResult getCommonEntityResultFilledInstance(ApiIdea apiIdea, String langCode) {
        ChildEntityResult result = getInstance(clazz);
        if (apiIdea != null) {

            result.setCreatedDate(apiIdea.getCreatedDate());
            result.setPopularity(apiIdea.getPopularity());
            result.setSystemEntityImageUrl(apiIdea.getEntityImageUrl());
            result.setSystemEntityName(getValueInCurrenrLang(apiIdea.getNames(), langCode));
            result.setSystemEntityNoImageUrl(apiIdea.getEntityNoImageUrl());
            // Marks the result as an idea.
            result.setResultType(ResultType.IDEA);
            result.setCreatedUser(getUser(apiIdea.getCreatedUser(), langCode));
            result.setUpdatedDate(apiIdea.getUpdatedDate());
            result.setSystemEntityUrl(apiIdea.getEntityUrl());
            result.setDescription(getValueInCurrenrLang(apiIdea.getDescriptions(), langCode));
            result.setSecurityLevel(SecurityLevel.getLevel(apiIdea.getSecurityLevel()));
            result.setCollaborators(getCollaboratorList(apiIdea.getCollaborators(), langCode));
        }

        return result;
    }

    /**
     * SNS API返却種別クラスのリストからSNS一般返却種別クラスのリストに変換する
     */
    protected List<CommonSnsResult> getCommonSnsResult(List<ApiSns> apiSnsList) {
        // Null, not empty, when there are no SNS entries; the three fields are copied one-to-one,
        // in list order.
        if (apiSnsList != null && apiSnsList.size() > 0) {
            List<CommonSnsResult> commonSnsResults = new ArrayList<CommonSnsResult>();

            for (ApiSns apiSns : apiSnsList) {
                CommonSnsResult commonSnsResult = new CommonSnsResult();
                commonSnsResult.setSnsLogoUrl(apiSns.getSnsLogoUrl());
                commonSnsResult.setSnsName(apiSns.getSnsName());
                commonSnsResult.setSnsUrl(apiSns.getSnsUrl());
                commonSnsResults.add(commonSnsResult);
            }
            return commonSnsResults;
        } else {
            return null;
        }
    }

}
