/*
 * Serializable detail record for one feed entry. It holds author, content, counter and type
 * strings, an int praise flag, and an OrderInfo object declared as a static nested class.
 * OrderInfo carries amount and fund strings of its own and is serializable too, so writing a
 * Feeddetail also writes its order_info. All accessors store and return values unchanged, with no
 * parsing or checks.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class Feeddetail implements Serializable {
	private String comment_cnt;
	private String content;
	private String create_time;
	private String fid;
	private String headimgurl;
	/**
	 * An int rather than a String, so an unset value reads as 0.
	 */
	private int is_praise;
	private String nickname;
	/**
	 * Null until setOrder_info is called, so callers reading fund fields through it need to handle
	 * that case.
	 */
	private OrderInfo order_info;
	private String praise_cnt;
	private String title;
	private String type;
	private String user_id;

	public String getComment_cnt() {
		return comment_cnt;
	}

	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public int getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public OrderInfo getOrder_info() {
		return order_info;
	}

	public void setOrder_info(OrderInfo order_info) {
		this.order_info = order_info;
	}

	public String getPraise_cnt() {
		return praise_cnt;
	}

	public void setPraise_cnt(String praise_cnt) {
		this.praise_cnt = praise_cnt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * Static nested class, so it can be created without a Feeddetail instance. It must stay
	 * Serializable for the enclosing object to serialize when order_info is set.
	 */
	public static class OrderInfo implements Serializable {
		/**
		 * Amount and the other order values are kept as strings, so callers parse them before any
		 * arithmetic.
		 */
		private String amount;
		private String amount_type;
		private String fund_code;
		private String fund_money_type;
		private String fund_name;

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getAmount_type() {
			return amount_type;
		}

		public void setAmount_type(String amount_type) {
			this.amount_type = amount_type;
		}

		public String getFund_code() {
			return fund_code;
		}

		public void setFund_code(String fund_code) {
			this.fund_code = fund_code;
		}

		public String getFund_money_type() {
			return fund_money_type;
		}

		public void setFund_money_type(String fund_money_type) {
			this.fund_money_type = fund_money_type;
		}

		public String getFund_name() {
			return fund_name;
		}

		public void setFund_name(String fund_name) {
			this.fund_name = fund_name;
		}
	}

}
