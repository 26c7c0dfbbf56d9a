/*
 * Hosts the registration fragment and hands it to a new RegisterPresenterImpl once the base
 * activity has it ready.
 */
package com.example.taxibookingdriver.ui.auth.register

import app.ui.BaseFragmentActivity
import app.ui.register.RegisterFragment
import app.ui.register.RegisterPresenterImpl

/**
 * The driver's registration screen.
 */
class RegisterActivity : BaseFragmentActivity<RegisterFragment>() {
    override val fragmentTag: String = "RegisterFragment"

    override fun createFragment(): RegisterFragment = RegisterFragment.newInstance()

    override fun onFragmentReady(_fragment: RegisterFragment) {
        RegisterPresenterImpl(_fragment)
    }
}
