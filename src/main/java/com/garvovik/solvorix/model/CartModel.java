/*
 * Cart model that stores its Context in the inherited field and exposes parameterless add, delete,
 * clear and change-count operations.
 */
package com.garvovik.solvorix.model;

import android.content.Context;

public class CartModel extends Model {
	public CartModel(Context context) {
		this.context = context;
	}

	// 添加商品到购物车
	public void addGood() {
	}

	// 从购物车删除商品
	public void delGood() {
	}

	// 清空购物车
	public void clearCart() {
	}

	// 修改购物车中某一项商品的数量
	public void modifyGoodCount() {
	}
}
