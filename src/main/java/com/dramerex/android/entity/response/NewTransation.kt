package com.dramerex.android.entity.response

/** One page of wallet transactions with the income and outcome totals, in cents. */
class NewTransation {
    var incomeTotal: Long = 0
    var outcomeTotal: Long = 0
    var pageList: Pageable<Transation> = Pageable()
}
