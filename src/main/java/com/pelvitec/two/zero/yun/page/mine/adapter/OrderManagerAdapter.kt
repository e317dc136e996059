/*
 * Renders each OrderBean in the shared list as an order card showing status label and colour,
 * purchase time, amount with payment method, an optional note, and the delivery company and
 * tracking number parsed from a JSON string. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder fills it from mOrders[position] and wires two taps. Tapping the card reports
 * the position and order to the constructor callback, and tapping the copy button puts the
 * tracking number on the clipboard. Binding can rewrite an order's status inside the list itself,
 * so whoever receives the callback sees the changed bean.
 */
package com.pelvitec.two.zero.yun.page.mine.adapter

import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getDateToString
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.page.mine.bean.OrderBean

/**
 * mOrders is held by reference, not copied, and getItemCount follows its size, so a caller that
 * changes the list must notify the adapter itself.
 */
class OrderManagerAdapter(private val mContext:Context,private val mOrders:ArrayList<OrderBean>,private val onItemClickListener:(pos:Int,order:OrderBean)->Unit) : RecyclerView.Adapter<OrderManagerAdapter.OrderManagerViewHolder>() {
    class OrderManagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):OrderManagerViewHolder {
        return OrderManagerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_manager,parent,false))
    }

    override fun onBindViewHolder(holder: OrderManagerViewHolder, position: Int) {
        holder.itemView.let { view ->
            val order = mOrders[position]
            var status = ""
            // Codes outside 0 to 6 match no branch and leave the label empty, and codes 2 and 4
            // share the same pending label.
            when(order.status){
                0 -> status = "交易取消"
                1 -> status = "待付款"
                2 -> status = "待处理"
                3 -> status = "交易失败"
                4 -> status = "待处理"
                5 -> status = "已完成"
                6 -> status = "已退款"
            }
            // A paid order that needs no handling counts as completed
            if(order.status == 2 && order.needHandle == 0){
                // This writes 5 back into the bean held in mOrders, so later binds and the click
                // callback see 5 instead of the original 2.
                order.status = 5
                status = "已完成"
            }
            // Only completed orders are drawn black, and every other status, including an empty
            // label, is red.
            if(order.status == 5){
                view.findViewById<TextView>(R.id.tv_status)?.setTextColor(view.resources.getColor(R.color.common_black))
            }
            else{
                view.findViewById<TextView>(R.id.tv_status)?.setTextColor(view.resources.getColor(R.color.common_red))
            }
            view.findViewById<TextView>(R.id.tv_name)?.text = order.packageName
            view.findViewById<TextView>(R.id.tv_status)?.text = status
            // payDate is scaled by 1000 before formatting, and a stored 0 is overwritten just
            // below, so such a row reads 购买时间：-.
            view.findViewById<TextView>(R.id.tv_payDate)?.text = "购买时间："+getDateToString(order.payDate*1000,"yyyy.MM.dd  HH:mm:ss")
            if(order.payDate.toString() == "0"){
                view.findViewById<TextView>(R.id.tv_payDate)?.text = "购买时间：-"
            }
            var payMethod = ""
            when(order.payMethod){
                0 -> payMethod = "对公转账"
                1 -> payMethod = "支付宝支付"
                2 -> payMethod = "微信支付"
                3 -> payMethod = "线下支付"
                4 -> payMethod = "iOS内购"
            }
            view.findViewById<TextView>(R.id.tv_amount)?.text = "订单金额："+"¥ "+order.payment+"  "+payMethod
            // When needHandle is 2 or 3, the note row is shown whatever message holds. For any
            // other value, it is shown only when message is non-empty.
            if(order.needHandle == 2 || order.needHandle == 3){
                view.findViewById<TextView>(R.id.tv_message).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_message).text = "备注："+ order.message
            }
            else{
                if(order.message.isNullOrEmpty()){
                    view.findViewById<TextView>(R.id.tv_message).visibility = View.GONE
                }
                else{
                    view.findViewById<TextView>(R.id.tv_message).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_message).text = "备注："+ order.message
                }
            }
            // Both delivery views are hidden first because rows are recycled. Without this, a row
            // with no delivery info would keep the previous row's company and number.
            view.findViewById<LinearLayout>(R.id.ll_DeliveryInfo).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_company)?.visibility = View.GONE
            if(!order.deliveryInfo.isNullOrEmpty()){
                // deliveryInfo is a JSON string decoded again on every bind, and company and
                // tracking number are each shown only when present, independently of each other.
                val info = Gson().fromJson(order.deliveryInfo, OrderBean.DeliveryInfo::class.java)

                if(!info.company.isNullOrEmpty()){
                    view.findViewById<TextView>(R.id.tv_company)?.visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_company)?.text = "快递公司："+ info.company
                }
                if(!info.deliveryNo.isNullOrEmpty()){
                    view.findViewById<LinearLayout>(R.id.ll_DeliveryInfo).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_deliveryNo)?.text = "快递单号："+ info.deliveryNo
                }
            }
            view.findViewById<RelativeLayout>(R.id.rl_item)?.setOnClickListener {
                // The position passed is the one captured when this row was bound.
                onItemClickListener(position,order)
            }
            view.findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
                val cm: ClipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The tap parses deliveryInfo again instead of reusing the value from binding,
                // copies only the tracking number, then shows a success tip.
                val info = Gson().fromJson(order.deliveryInfo, OrderBean.DeliveryInfo::class.java)
                cm.text = info.deliveryNo
                showSuccessTip(mContext,"复制成功")
            }
        }
    }

    override fun getItemCount(): Int {
        return mOrders.size
    }
}
