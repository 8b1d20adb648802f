package app.browser.presenter

import app.base.PaymentView

interface BrowserView : PaymentView
