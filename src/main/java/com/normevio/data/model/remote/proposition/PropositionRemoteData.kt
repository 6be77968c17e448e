package com.normevio.data.model.remote.proposition

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * State stays a raw string here and price is the only nullable field; the JSON key stoot_id fills
 * demandId.
 */
data class PropositionRemoteData(

  val id: String,
  @field:SerializedName("customer_id")
  val customerId: String,
  @field:SerializedName("package_id")
  val packageId: String,
  @field:SerializedName("stoot_id")
  val demandId: String,
  @field:SerializedName("room_id")
  val roomId: String,
  val state: String,
  val price: PriceRemoteData?,
  val supplier: PropositionSupplierRemoteData,
  @field:SerializedName("introductory_message")
  val message: String,
  @field:SerializedName("unread_message_count")
  val unreadMessageCount: Int,
  val seen: Boolean,

  ) : Serializable
