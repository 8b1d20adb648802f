/*
 * Holds a promotion's product and its priced services, and turns them into Skill and SkillService
 * objects. Each call builds new objects from serviceOutputs in list order, so later changes to
 * this instance do not reach results already returned.
 */
package com.dramerex.android.entity.response

class PromotionsSkill {
    var id: Int = 0
    var name: String? = null
    var productName: String? = null
    var productTypeId: Int = 0
    var useType: String? = null
    var setDiscount: Boolean = false
    var serviceOutputs: ArrayList<Service> = arrayListOf()

    fun toSkill(): Skill =
        Skill().also {
            it.id = id
            it.productType = productTypeId
            it.name = name
            it.productName = productName
            // A fresh list is assigned before adding, so the Skill holds exactly one SkillService
            // per entry of serviceOutputs; an empty serviceOutputs gives an empty list.
            it.serviceList = ArrayList()
            serviceOutputs.forEach { s ->
                it.serviceList.add(SkillService().also { skillService ->
                    skillService.id = s.id
                    skillService.serviceName = s.serviceName
                    skillService.price = s.price
                    skillService.discountType = s.discountType
                    skillService.discountPrice = s.discountPrice
                    skillService.discountAmount = s.discountAmount
                    skillService.discountNum = s.discountNum
                    // The service-level useType is stored under discountUseType; the outer useType
                    // and setDiscount fields are not copied by either method.
                    skillService.discountUseType = s.useType
                    skillService.setDiscount = s.setDiscount
                })
            }
        }

    fun toSkillServices(): List<SkillService> {
        val list = ArrayList<SkillService>()
        serviceOutputs.forEach {
             // Unlike toSkill, useType and setDiscount are not copied here.
             list.add(SkillService().also { s ->
                 s.id = it.id
                 s.serviceName = it.serviceName
                 s.price = it.price
                 s.discountType = it.discountType
                 s.discountPrice = it.discountPrice
                 s.discountAmount = it.discountAmount
                 s.discountNum = it.discountNum
             })
         }
        return list
    }

    class Service {
        var id: Int =  0
        var price: Long =  0
        var serviceName: String? =  null
        var discountType: String? =  null
        var discountPrice: Long =  0
        var discountAmount: Double =  0.0
        var discountNum: String? =  null
        var useType: String? = null
        var setDiscount: Boolean = false
    }
}
