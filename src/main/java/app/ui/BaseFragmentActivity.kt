package app.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import app.session.AuthPrefs
import com.darkmatter.driver.demo.R
import com.example.taxibookingdriver.ui.auth.login.LoginActivity
import org.jetbrains.anko.intentFor

abstract class BaseFragmentActivity<T : Fragment> : AppCompatActivity() {
    /*
     * Set in onCreate(); accessing it earlier throws
     * UninitializedPropertyAccessException
     */
    lateinit var mFragment: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // if layout is present use it else set default container view fragments
        setContentView(getLayoutId() ?: R.layout.container)

        // load from saved instance or create a new one
        mFragment = if (savedInstanceState != null) {
            supportFragmentManager.getFragment(savedInstanceState, fragmentTag) as T
        } else {
            createFragment()
        }

        // After a restore the FragmentManager has already re-added the saved fragment, so adding
        // it again would put a second copy into R.id.container.
        if (!mFragment.isAdded) {  // fragment is not added yet
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, mFragment, fragmentTag)
                    .commit()
        }

        onFragmentReady(mFragment)
    }

    /**
     * Called at the end of [onCreate], once the fragment has been set up
     *
     * @param _fragment T that is being shown
     */
    abstract fun onFragmentReady(_fragment: T)

    /**
     * Returning null uses R.layout.container; a custom layout must still hold a view with id
     * R.id.container, because the fragment is added there.
     */
    open fun getLayoutId(): Int? = null

    /**
     * T will only be created when [onCreate] is called without saved instance state
     *
     * @return T new T to be added in the View
     */
    abstract fun createFragment(): T

    /**
     * String Tag ID for [T], used with the FragmentManager to add, save and restore the Fragment
     *
     * @return String tag
     */
    abstract val fragmentTag: String

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putFragment only accepts a fragment that is currently in the FragmentManager, so a
        // fragment that was never added is not saved.
        if (mFragment.isAdded) {
            supportFragmentManager.putFragment(outState, fragmentTag, mFragment)
        }
    }

    fun navigateToLogin() {
        AuthPrefs.clearUser(this)

        val intent = intentFor<LoginActivity>()
        // CLEAR_TASK only takes effect together with NEW_TASK; it removes the whole back stack, so
        // Back cannot return to a screen that needed the cleared user.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
