package org.elteren.common.result.entity;

/**
 * Kind of entity a result describes. CommonApiEntityResult carries one of these.
 */
public enum ResultType {
	WORK, // 制作物
	IDEA, // 募集
	USER, // ユーザ用
	APP,  // アプリケーション用
}
